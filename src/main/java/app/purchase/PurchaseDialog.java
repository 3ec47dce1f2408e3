/*
 * Builds the limit alert with a cancel action and a purchase action, and registers a new instance
 * holding the activity as its click listener. invoke then opens the purchase screen only for the
 * purchase action.
 */
package app.purchase;

import android.app.Activity;

import com.priteria.multitimer.R;

import app.dialog.AlertDialogView;
import app.ui.picker.TextResource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ui.purchase.PurchaseScreen;

/**
 * Tells a free user that the board is full (the free version's instrument limit) and offers the
 * Pro screen.
 */
public final class PurchaseDialog implements Function1<Object, Object> {

    public final Activity activity;

    public PurchaseDialog(Activity activity) {
        this.activity = activity;
    }

    public static void show(Activity activity) {
        AlertDialogView dialog = new AlertDialogView(activity);
        dialog.setTitle(R.string.oa6f);
        dialog.setMessage(R.string.cn5q);
        dialog.setActions(new TextResource[]{AlertDialogView.cancelAction, PurchaseScreen.purchaseAction});
        dialog.setOnActionClickListener(new PurchaseDialog(activity));
        dialog.show();
    }

    @Override
    public Object invoke(Object action) {
        // The action is compared by identity with the shared purchase action object; cancel or any
        // other action does nothing here.
        if (action == PurchaseScreen.purchaseAction) {
            PurchaseScreen.show(activity, null);
        }
        return Unit.INSTANCE;
    }
}
