/*
 * Builds one of two objects from the PurchaseManager's context, chosen by the kind fixed at
 * construction, and returns it from invoke for the caller to keep. The connection manager comes
 * back already wired to the manager's purchase-update forwarder and already starting to connect.
 */
package app.billing3;

import util.Checks;
import functions.Action;
import lambdas.BaseCallback;

/**
 * Kind 0 builds a BillingConnectionManager and starts connecting. Any other kind builds the
 * purchase store on the same context.
 */
public final class BillingClientFactory extends BaseCallback implements Action {
    public final int kind;
    public final PurchaseManager manager;

    public BillingClientFactory(PurchaseManager purchaseManager, int i) {
        super(0);
        this.kind = i;
        this.manager = purchaseManager;
    }

    @Override // functions.Action
    public final Object invoke() {
        int i = this.kind;
        PurchaseManager purchaseManager = this.manager;
        switch (i) {
            case 0:
                BillingConnectionManager billingConnectionManager = new BillingConnectionManager(purchaseManager.context);
                PurchaseUpdateForwarder purchaseUpdateListener = purchaseManager.purchaseStateResolver;
                // A null forwarder fails this check before any connection is started, so updates
                // from the connection always have a listener once connecting begins.
                Checks.checkNotNullParameter(purchaseUpdateListener, "l");
                billingConnectionManager.purchaseListener = purchaseUpdateListener;
                billingConnectionManager.connecting = true;
                billingConnectionManager.startConnection();
                return billingConnectionManager;
            default:
                return new PurchaseStore(purchaseManager.context);
        }
    }
}
