/*
 * Delayed fallback for a consume request: when run, it reports a timeout to the purchase
 * callbacks.
 */
package app.timeout;

import app.billing3.PurchaseResponseCallbacks;
import app.billingclient.BillingResults;
import app.billingclient.PlayBillingClient;
import app.billingclient.RequestBuilder;

/**
 * Runs when a consume request timed out: reports SERVICE_TIMEOUT with the request's token.
 */
public final class ConsumeTimeoutHandler implements Runnable {
    public final PlayBillingClient client;
    public final PurchaseResponseCallbacks callbacks;
    public final RequestBuilder request;
    public final int type;
    public final int kind;

    public ConsumeTimeoutHandler(PlayBillingClient client, PurchaseResponseCallbacks callbacks, RequestBuilder request, int type, int kind) {
        this.client = client;
        this.callbacks = callbacks;
        this.request = request;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The token is read from the request at run time, not at construction, and passed along
        // with the SERVICE_TIMEOUT result so the callback can tell which consume timed out.
        this.callbacks.onConsumeResponse(BillingResults.SERVICE_TIMEOUT, this.request.getToken());
    }
}
