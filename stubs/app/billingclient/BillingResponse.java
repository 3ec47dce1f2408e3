/** Stands for Play Billing's BillingResult, under the name the billing tasks use. */
package app.billingclient;

/**
 * A billing result: its response code (0 OK, 1 USER_CANCELED, -1 SERVICE_DISCONNECTED, ...) and
 * debug message. It is the library's result (w1.g_2) under the name the billing tasks use.
 */
public final class BillingResponse extends w1.g_2 {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public static RequestBuilder newBuilder() {
        return new RequestBuilder(2);
    }
}
