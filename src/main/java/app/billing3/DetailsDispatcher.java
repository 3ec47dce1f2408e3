/*
 * Adapts billing callbacks that deliver a response plus a list into calls on the Merger held in a
 * ResultHolder, adding the client the request was made with. The Merger is read from the holder at
 * each call rather than at construction, so the holder may be filled after the dispatcher exists.
 * ProductDetailsHandler and PurchasesHandler pass it as the callback of their per-type requests
 * and timeouts.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.List;

import app.billingclient.BillingResponse;
import app.billingclient.PlayBillingClient;
import util.Checks;
import app.function.Merger;
import app.lambda.ResultHolder;

public final class DetailsDispatcher {
    public final ResultHolder handler;
    public final PlayBillingClient client;

    public DetailsDispatcher(ResultHolder resultHolder, PlayBillingClient billingClient) {
        this.handler = resultHolder;
        this.client = billingClient;
    }

    /**
     * Handles details replies; unlike dispatchList, the list is not checked for null here and is
     * passed on as given.
     */
    public final void dispatchDetails(BillingResponse billingResult, ArrayList arrayList) {
        Checks.checkNotNullParameter(this.handler, "$handler");
        PlayBillingClient billingClient = this.client;
        Checks.checkNotNullParameter(billingClient, "$client");
        Checks.checkNotNullParameter(billingResult, "r");
        ((Merger) this.handler.value).merge(billingClient, billingResult, arrayList);
    }

    public final void dispatchList(BillingResponse billingResult, List list) {
        Checks.checkNotNullParameter(this.handler, "$handler");
        PlayBillingClient billingClient = this.client;
        Checks.checkNotNullParameter(billingClient, "$client");
        Checks.checkNotNullParameter(billingResult, "r");
        Checks.checkNotNullParameter(list, "l");
        ((Merger) this.handler.value).merge(billingClient, billingResult, list);
    }
}
