/*
 * Forwards purchase state changes to the main activity's UI thread.
 */
package app.billing2;

import android.app.Activity;

import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import app.billing3.Product;
import app.billing3.PurchaseState;
import app.billing3.PurchaseStateListener;

import util.Checks;

import app.entity.TaskRunner;

/** Listens to purchase state changes and handles them on the UI thread. */
public final class PurchaseUiBridge implements PurchaseStateListener {
    public final MainActivity activity;

    public PurchaseUiBridge(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchaseStateChanged(Product p, PurchaseState newState) {
        Checks.checkParameterIsNotNull(p, "product");
        Activity activity = this.activity;
        // The product is only null-checked. The new state goes to a TaskRunner, which
        // runOnUiThread runs at once when already on the UI thread and posts otherwise.
        activity.runOnUiThread(new TaskRunner(newState, 22, activity));
    }
}
