/*
 * Runs as a one-argument Kotlin lambda that the connection manager calls with the billing client.
 * It launches the flow when the client is ready, logs the answer, maps it to one MarketResult and
 * hands that to the callback.
 */
package app.billing3;

import android.app.Activity;

import app.billingclient.BillingResults;
import app.billingclient.PlayBillingClient;
import app.log.AppLogger;
import app.log.LogLevel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A billing task that starts the purchase of one product (with the subscription offer token, null
 * for a one-time product) once the connection manager hands it the client. The outcome goes to
 * the callback: while the Play purchase screen is shown (or was cancelled) the purchase itself
 * arrives later through the purchases listener, so a Loading result; any other answer is a
 * failure with its debug message.
 */
public final class PurchaseFlowCoroutine extends Lambda implements Function1 {

    public final PurchaseManager market;
    public final Activity activity;
    public final w1.k_2 details;
    public final String offerToken;
    public final Function1 callback;

    public PurchaseFlowCoroutine(PurchaseManager market, Activity activity, w1.k_2 details, String offerToken, Function1 callback) {
        // Arity 1 matches the single client argument that invoke takes.
        super(1);
        this.market = market;
        this.activity = activity;
        this.details = details;
        this.offerToken = offerToken;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object billingClient) {
        PlayBillingClient client = (PlayBillingClient) billingClient;
        w1.g_2 result;
        // A client that is not ready is never asked to launch; the disconnected result takes the
        // launch answer's place and is mapped the same way.
        if (!client.isReady()) {
            result = BillingResults.SERVICE_DISCONNECTED;
        } else {
            result = client.launchBillingFlow(activity, details, offerToken);
        }
        AppLogger.log("Market", null, "launchBillingFlow(" + details.c + ", " + offerToken + "): " + result, null, LogLevel.INFO);
        MarketResult outcome;
        // Answer codes 0 and 1 give Loading. Any other code, say 3, becomes a FailureMarketResult
        // wrapping an Error built from result.b.
        if (result.a == 0 || result.a == 1) {
            outcome = LoadingMarketResult.INSTANCE;
        } else {
            outcome = new FailureMarketResult(new Error(result.b));
        }
        // The callback gets exactly one result per call, on whatever thread runs this task.
        callback.invoke(outcome);
        return Unit.INSTANCE;
    }
}
