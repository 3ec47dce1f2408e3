/** Stands for Play Billing's parameter builders (acknowledge, consume) and BillingResult.Builder. */
package app.billingclient;

/**
 * Builder of what a billing call is made with. Kind 0 the acknowledge parameters and 1 the consume
 * parameters, both holding the purchase token; kind 2 a BillingResponse (code and debug message).
 */
public final class RequestBuilder {
    public final int kind;
    public String token;
    public int responseCode;
    public String debugMessage = "";

    public RequestBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * This is null until set; the library's acknowledge builder throws instead when no token was
     * set.
     */
    public final String getToken() {
        return this.token;
    }

    public final BillingResponse build() {
        return new BillingResponse(this.responseCode, this.debugMessage);
    }
}
