/** Stands for Play Billing's requests to the billing service, run off the main thread. */
package app.billingclient;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.billing3.DetailsDispatcher;
import app.billing3.PurchaseResponseCallbacks;

/**
 * One request to the Play billing service, run by PlayBillingClient.executeAsync. Kind 1
 * acknowledges, 4 consumes (both with a RequestBuilder), 2 queries purchases of a product type and
 * 3 product details. The bound service is the stand-in (w1.StandInBillingService); its answer goes
 * to the callback on the client's handler.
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
    public final Object call() throws Exception {
        BillingResponse answer = BillingResults.OK;
        final ArrayList list = new ArrayList();
        switch (this.kind) {
            case 1:
                answer = response(w1.StandInBillingService.acknowledge(((RequestBuilder) this.request).getToken()));
                break;
            case 4:
                answer = response(w1.StandInBillingService.consume(((RequestBuilder) this.request).getToken()));
                break;
            // Purchase and details queries keep the OK answer here; the library reports the
            // service's own response code.
            case 2:
                for (String json : w1.StandInBillingService.purchases((String) this.request)) {
                    // The signature is empty here; the library passes the one the service
                    // returned.
                    list.add(new com.android.billingclient.api.Purchase(json, ""));
                }
                break;
            default:
                for (Object item : (Iterable) ((ProductDetailsParams) this.request).productList) {
                    ProductRequest product = (ProductRequest) item;
                    String json = w1.StandInBillingService.productDetails(product.productType, product.productId);
                    if (json != null) {
                        list.add(new ProductDetailsEntry(json));
                    }
                }
                break;
        }
        final BillingResponse result = answer;
        this.client.callbackHandler().post(new Runnable() {
            @Override
            public void run() {
                report(result, list);
            }
        });
        return null;
    }

    private static BillingResponse response(w1.g_2 result) {
        return new BillingResponse(result.a, result.b);
    }

    final void report(BillingResponse result, ArrayList list) {
        switch (this.kind) {
            case 1:
                ((PurchaseResponseCallbacks) this.callback).onAcknowledgeResponse(result);
                return;
            case 4:
                ((PurchaseResponseCallbacks) this.callback).onConsumeResponse(result, ((RequestBuilder) this.request).getToken());
                return;
            case 2:
                ((DetailsDispatcher) this.callback).dispatchList(result, list);
                return;
            default:
                ((DetailsDispatcher) this.callback).dispatchDetails(result, list);
                return;
        }
    }
}
