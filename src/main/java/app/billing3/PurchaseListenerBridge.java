/*
 * Routes billing callbacks back to BillingConnectionManager. a() logs a purchase update and
 * forwards it unchanged to the manager's purchaseListener; b() turns a setup result into a
 * connection state.
 */
package app.billing3;

import java.util.List;

import app.job.z_2;

public final class PurchaseListenerBridge implements w1.l_2 {

    public final BillingConnectionManager manager;

    public PurchaseListenerBridge(BillingConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(w1.g_2 billingResult, List list) {
        x7.a_2.j(billingResult, "result");

        kf.f_2 tag = x7.a_2.C(this);
        z_2.V(tag, "onPurchasesUpdated(" + BillingFormatter.resultToString(billingResult) + ", "
                + BillingFormatter.purchasesToString(list) + ")");

        // purchaseListener must be set before any update arrives; a null value ends here in throw
        // null after m0.
        w1.l_2 listener = manager.purchaseListener;
        if (listener == null) {
            x7.a_2.m0("mExternalPurchasesListener");
            throw null;
        }
        listener.a(billingResult, list);
    }

    public void b(w1.g_2 result) {
        x7.a_2.j(result, "result");

        // Code 0 gives state 2 and any other code gives 0, for example code 3 gives 0.
        // setConnectionState then runs the queued tasks.
        int state = 0;
        if (result.a == 0)
            state = 2;

        manager.setConnectionState(state);
    }

}
