/*
 * Purchase listener that passes each purchase of a successful update to
 * PurchaseManager.handlePurchase, in list order.
 */
package app.billing3;

import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

public final class PurchaseUpdateForwarder implements w1.l_2 {

    public final PurchaseManager handler;

    public PurchaseUpdateForwarder(PurchaseManager manager) {
        this.handler = manager;
    }

    @Override
    public final void a(w1.g_2 result, List purchases) {
        PurchaseManager handler = this.handler;

        x7.a_2.j(handler, "this$0");
        x7.a_2.j(result, "result");

        // A non-zero response code, for example 1, or a null list drops the update without any
        // call to the handler.
        if (result.a != 0) {
            return;
        }

        if (purchases == null) {
            return;
        }

        Iterator it = purchases.iterator();

        while (it.hasNext()) {
            Purchase purchase;

            purchase = (Purchase) it.next();

            x7.a_2.g(purchase);
            handler.handlePurchase(purchase);
        }

    }

}
