/**
 * Stands for Play Billing's PurchasesUpdatedListener (a: onPurchasesUpdated). The app's listener
 * that also takes the setup result implements b (onBillingSetupFinished), which the service
 * connection (s_2) calls; listeners for purchases only leave it as it is.
 */
package w1;

import java.util.List;

public interface l_2 {
    void a(g_2 result, List purchases);

    default void b(g_2 result) {
    }
}
