/*
 * Delayed fallback for a billing request: when run, it reports a SERVICE_TIMEOUT result to the
 * waiting callback, whose type depends on kind.
 */
package app.task;

import java.util.ArrayList;

import app.billing3.DetailsDispatcher;
import app.billing3.PurchaseResponseCallbacks;
import app.billingclient.BillingResults;
import app.billingclient.PlayBillingClient;

/**
 * Runs when a billing request timed out and reports SERVICE_TIMEOUT to its callback. Kind 8 an
 * acknowledge, 10 a purchases query, 11 a product details query.
 */
public final class TimeoutHandler implements Runnable {
    public final PlayBillingClient client;
    public final Object callback;
    public final int kind;

    public TimeoutHandler(PlayBillingClient client, Object callback, int kind) {
        this.client = client;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // callback is cast per kind, so it must be a PurchaseResponseCallbacks for 8 and a
        // DetailsDispatcher for every other kind. Any kind other than 8 and 10 falls to the
        // details branch, and the dispatch branches pass an empty list rather than null.
        switch (this.kind) {
            case 8:
                ((PurchaseResponseCallbacks) this.callback).onAcknowledgeResponse(BillingResults.SERVICE_TIMEOUT);
                return;
            case 10:
                ((DetailsDispatcher) this.callback).dispatchList(BillingResults.SERVICE_TIMEOUT, new ArrayList());
                return;
            default:
                ((DetailsDispatcher) this.callback).dispatchDetails(BillingResults.SERVICE_TIMEOUT, new ArrayList());
                return;
        }
    }
}
