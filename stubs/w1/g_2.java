/**
 * Stands for Play Billing's BillingResult: a is the response code (0 OK, 1 USER_CANCELED, 3
 * BILLING_UNAVAILABLE, ...), b the debug message.
 *
 * The code also names this library class app.billingclient.BillingResponse (responseCode,
 * debugMessage): that class should extend this one (BillingFormatter reads a and b of it).
 */
package w1;

public class g_2 {
    public final int a;
    public final String b;

    public g_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + this.a + ", Debug Message: " + this.b;
    }
}
