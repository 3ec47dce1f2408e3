/*
 * Fetches purchases one product type at a time and delivers them together. On a successful merge
 * the incoming purchases are appended to detailsList. If types remain in pendingTypes, the next
 * one is removed and a purchases query for it is sent with a DetailsDispatcher that routes the
 * reply back through the ResultHolder. Once no types remain, the accumulated list is delivered as
 * a SuccessResult, and any non-success response ends the run at once.
 */
package app.billing3;

import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.s1_2;
import androidx.lifecycle.j0_2;

import com.google.android.gms.internal.measurement.q4_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billingclient.BillingResponse;
import app.billingclient.BillingResults;
import app.billingclient.PlayBillingClient;
import app.billingclient.RequestTask;
import util.Checks;
import lists.Lists;
import kotlin.Unit;
import app.function.Merger;
import lambdas.BaseCallback;
import app.lambda.ResultHolder;
import app.log.AppLogger;
import app.log.LogLevel;
import app.task.TimeoutHandler;

public final class PurchasesHandler extends BaseCallback implements Merger {
    /**
     * Collects purchases from every step; the final SuccessResult carries this list, which
     * ConsumeContinuation searches for the purchase to consume.
     */
    public final ArrayList detailsList;
    public final ArrayList pendingTypes;
    public final kotlin.jvm.functions.Function1 callback;
    public final PurchaseManager manager;
    public final ResultHolder handler;

    public PurchasesHandler(ArrayList arrayList, ArrayList arrayList2, kotlin.jvm.functions.Function1 consumer, PurchaseManager purchaseManager, ResultHolder resultHolder) {
        super(3);
        this.detailsList = arrayList;
        this.pendingTypes = arrayList2;
        this.callback = consumer;
        this.manager = purchaseManager;
        this.handler = resultHolder;
    }

    @Override // app.function.Merger
    public final Object merge(Object billingClient, Object billingResult, Object list) {
        PlayBillingClient client = (PlayBillingClient) billingClient;
        BillingResponse result = (BillingResponse) billingResult;
        List purchasesList = (List) list;
        Checks.checkNotNullParameter(client, "client");
        Checks.checkNotNullParameter(result, "result");
        Checks.checkNotNullParameter(purchasesList, "purchasesList");
        int responseCode = result.responseCode;
        // Code 1 yields LoadingMarketResult and any other non-zero code yields a
        // FailureMarketResult with the debug message; later pending types are then never queried.
        if (responseCode != 0) {
            MarketResult marketResult;
            if (responseCode != 1) {
                String message3 = new StringBuilder("onPurchasesResponse(").append(BillingFormatter.resultToString(result)).append(')').toString();
                Checks.checkNotNullParameter(message3, "message");
                AppLogger.log("Market", null, message3, null, LogLevel.VERBOSE);
                marketResult = new FailureMarketResult(new Error(result.debugMessage));
            } else {
                String message3 = new StringBuilder("onPurchasesResponse(").append(BillingFormatter.resultToString(result)).append(')').toString();
                Checks.checkNotNullParameter(message3, "message");
                AppLogger.log("Market", null, message3, null, LogLevel.VERBOSE);
                marketResult = LoadingMarketResult.INSTANCE;
            }
            callback.invoke(marketResult);
            return Unit.INSTANCE;
        }
        ArrayList purchases = this.detailsList;
        // Appending first means each step's purchases survive into the final result.
        purchases.addAll((Collection) purchasesList);
        // Example, with this handler in the holder and two pending types: an empty success queries
        // type one. Its reply adds, say, 2 purchases and queries type two, that reply adds 1, and
        // the next merge delivers all 3.
        if (!this.pendingTypes.isEmpty()) {
            // Query the purchases of the next pending product type.
            Object removed = Lists.removeFirst(this.pendingTypes);
            Checks.checkNotNullExpressionValue(removed, "removeFirst(...)");
            ProductType productType = (ProductType) removed;
            DetailsDispatcher dispatcher = new DetailsDispatcher(this.handler, client);
            this.manager.getClass();
            int i = PurchaseManager.TAG;
            // Ordinal 0 queries "inapp" and ordinal 1 queries "subs"; any other ordinal throws
            // before anything is sent.
            int ordinal = productType.ordinal();
            String type;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new s1_2(0);
                }
                type = "subs";
            } else {
                type = "inapp";
            }
            BillingResponse error;
            // Each failure sends an error response with the billing library's fixed list constant
            // through the dispatcher. With this handler in the holder, that re-enters merge with a
            // non-zero code and ends the run.
            if (!client.isReady()) {
                q4_2 logger = client.logger;
                error = BillingResults.SERVICE_DISCONNECTED;
                logger.E(j0_2.f(2, 9, error));
                com.google.android.gms.internal.play_billing.c_2 unusedEmpty = com.google.android.gms.internal.play_billing.e_2.m;
                dispatcher.dispatchList(error, com.google.android.gms.internal.play_billing.i_2.p);
            } else if (TextUtils.isEmpty(type)) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                        "Please provide a valid product type.");
                q4_2 logger = client.logger;
                error = BillingResults.INVALID_PRODUCT_TYPE;
                logger.E(j0_2.f(50, 9, error));
                com.google.android.gms.internal.play_billing.c_2 unusedEmpty = com.google.android.gms.internal.play_billing.e_2.m;
                dispatcher.dispatchList(error, com.google.android.gms.internal.play_billing.i_2.p);
            } else if (client.executeAsync(new RequestTask(client, type, dispatcher, 2), 30000L, new TimeoutHandler(client, dispatcher, 10), client.callbackHandler()) == null) {
                error = client.createErrorResult();
                client.logger.E(j0_2.f(25, 9, error));
                com.google.android.gms.internal.play_billing.c_2 unusedEmpty = com.google.android.gms.internal.play_billing.e_2.m;
                dispatcher.dispatchList(error, com.google.android.gms.internal.play_billing.i_2.p);
            }
            return Unit.INSTANCE;
        }
        // The log line shows the last response together with every accumulated purchase.
        String message2 = "onPurchasesResponse(" + BillingFormatter.resultToString(result) + ", " + BillingFormatter.purchasesToString(purchases) + ")";
        Checks.checkNotNullParameter(message2, "message");
        AppLogger.log("Market", null, message2, null, LogLevel.VERBOSE);
        SuccessResult value2 = new SuccessResult(purchases);
        callback.invoke(value2);
        return Unit.INSTANCE;
    }
}
