/*
 * Runs one acknowledge (kind 0) or consume (any other kind) call against a PlayBillingClient for a
 * single purchase, and reports the outcome to the wrapped consumer through a
 * PurchaseResponseCallbacks. Each path checks its preconditions in order, and if one fails it logs
 * a billing event and reports an error response without sending anything. Otherwise it submits a
 * RequestTask with a 30-second timeout and a timeout handler, both given the same callbacks. A
 * null from executeAsync counts as a failed submission and is reported as the client's error
 * result.
 */
package app.billing3;

import android.text.TextUtils;

import androidx.lifecycle.j0_2;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.measurement.q4_2;

import app.billingclient.BillingResponse;
import app.billingclient.BillingResults;
import app.billingclient.PlayBillingClient;
import app.billingclient.RequestBuilder;
import app.billingclient.RequestTask;
import util.Checks;
import kotlin.Unit;
import functions.Consumer;
import lambdas.BaseCallback;
import app.task.TimeoutHandler;
import app.timeout.ConsumeTimeoutHandler;

public final class ConsumeRequest extends BaseCallback implements Consumer {
    public final int kind;
    public final Purchase purchase;
    public final Consumer callback;

    /**
     * Kind 0 acknowledges and any other value consumes; ConsumeContinuation creates this with kind
     * 1.
     */
    public ConsumeRequest(Purchase purchase, Consumer consumer, int i) {
        super(1);
        this.kind = i;
        this.purchase = purchase;
        this.callback = consumer;
    }

    public final void handle(PlayBillingClient billingClient) {
        switch (this.kind) {
            case 0:
                acknowledge(billingClient);
                return;
            default:
                consume(billingClient);
                return;
        }
    }

    private final void acknowledge(PlayBillingClient billingClient) {
        Checks.checkNotNullParameter(billingClient, "client");
        // The purchase token is read from the purchase JSON under "token", with "purchaseToken" as
        // the fallback when that key is absent.
        String token = this.purchase.c.optString("token", this.purchase.c.optString("purchaseToken"));
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        RequestBuilder requestBuilder = new RequestBuilder(0);
        requestBuilder.token = token;
        PurchaseResponseCallbacks responseCallbacks = new PurchaseResponseCallbacks(this.callback);
        // The checks run in order: connection ready, then token non-empty, then acknowledge
        // supported. The first check that fails decides the error response.
        if (!billingClient.isReady()) {
            BillingResponse billingResult = BillingResults.SERVICE_DISCONNECTED;
            billingClient.logger.E(j0_2.f(2, 3, billingResult));
            responseCallbacks.onAcknowledgeResponse(billingResult);
            return;
        }
        boolean tokenEmpty = TextUtils.isEmpty(requestBuilder.getToken());
        q4_2 eventLogger = billingClient.logger;
        BillingResponse billingResult2 = BillingResults.INVALID_PURCHASE_TOKEN;
        if (tokenEmpty) {
            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Please provide a valid purchase token.");
            eventLogger.E(j0_2.f(26, 3, billingResult2));
            responseCallbacks.onAcknowledgeResponse(billingResult2);
            return;
        }
        if (!billingClient.acknowledgeSupported) {
            BillingResponse billingResult3 = BillingResults.FEATURE_NOT_SUPPORTED;
            eventLogger.E(j0_2.f(27, 3, billingResult3));
            responseCallbacks.onAcknowledgeResponse(billingResult3);
        } else {
            // The task and the TimeoutHandler both receive responseCallbacks, and 30000L is the
            // timeout in milliseconds.
            if (billingClient.executeAsync(new RequestTask(billingClient, requestBuilder, responseCallbacks, 1), 30000L, new TimeoutHandler(billingClient, responseCallbacks, 8), billingClient.callbackHandler()) == null) {
                BillingResponse errorResult = billingClient.createErrorResult();
                billingClient.logger.E(j0_2.f(25, 3, errorResult));
                responseCallbacks.onAcknowledgeResponse(errorResult);
            }
        }
    }

    /**
     * Unlike acknowledge, this path checks only readiness before submitting, and it passes the
     * token along with each response to onConsumeResponse.
     */
    private final void consume(PlayBillingClient billingClient) {
        Checks.checkNotNullParameter(billingClient, "client");
        String token = this.purchase.c.optString("token", this.purchase.c.optString("purchaseToken"));
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        RequestBuilder requestBuilder = new RequestBuilder(1);
        requestBuilder.token = token;
        PurchaseResponseCallbacks purchaseResponseCallbacks = new PurchaseResponseCallbacks(this.callback);
        if (!billingClient.isReady()) {
            BillingResponse billingResult = BillingResults.SERVICE_DISCONNECTED;
            billingClient.logger.E(j0_2.f(2, 4, billingResult));
            purchaseResponseCallbacks.onConsumeResponse(billingResult, requestBuilder.getToken());
        } else {
            // ConsumeTimeoutHandler is given the request builder as well as the callbacks, with
            // the same 30000 ms timeout.
            if (billingClient.executeAsync(new RequestTask(billingClient, requestBuilder, purchaseResponseCallbacks, 4), 30000L, new ConsumeTimeoutHandler(billingClient, purchaseResponseCallbacks, requestBuilder, 3, 0), billingClient.callbackHandler()) == null) {
                BillingResponse errorResult = billingClient.createErrorResult();
                billingClient.logger.E(j0_2.f(25, 4, errorResult));
                purchaseResponseCallbacks.onConsumeResponse(errorResult, requestBuilder.getToken());
            }
        }
    }

    @Override // app.function.Consumer
    public final Object accept(Object p0) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                handle((PlayBillingClient) p0);
                return unit;
            default:
                handle((PlayBillingClient) p0);
                return unit;
        }
    }
}
