package app.billingclient;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.billing3.DetailsDispatcher;
import app.billing3.PurchaseResponseCallbacks;

/**
 * One request to the Play billing service, run by PlayBillingClient.executeAsync. Kind 1
 * acknowledges, 4 consumes (both with a RequestBuilder), 2 queries purchases of a product type and
 * 3 product details. The Play service can't be had here: a request that gets this far finds no
 * service and reports SERVICE_DISCONNECTED through its callback on the client's handler.
 */
public final class RequestTask implements Callable {
    public final PlayBillingClient client;
    public final Object request;
    public final Object callback;
    public final int kind;

    public RequestTask(PlayBillingClient client, Object request, Object callback, int kind) {
        this.client = client;
        this.request = request;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        final BillingResponse result = BillingResults.SERVICE_DISCONNECTED;
        this.client.callbackHandler().post(new Runnable() {
            @Override
            public void run() {
                report(result);
            }
        });
        return null;
    }

    final void report(BillingResponse result) {
        switch (this.kind) {
            case 1:
                ((PurchaseResponseCallbacks) this.callback).onAcknowledgeResponse(result);
                return;
            case 4:
                ((PurchaseResponseCallbacks) this.callback).onConsumeResponse(result, ((RequestBuilder) this.request).getToken());
                return;
            case 2:
                ((DetailsDispatcher) this.callback).dispatchList(result, new ArrayList());
                return;
            default:
                ((DetailsDispatcher) this.callback).dispatchDetails(result, new ArrayList());
                return;
        }
    }
}
