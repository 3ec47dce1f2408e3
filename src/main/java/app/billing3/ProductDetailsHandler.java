/*
 * Queries product details one product type at a time and delivers all the collected details in a
 * single result. Each merge call receives a client, a billing response and a list, and a success
 * appends the list to detailsList. It then either sends a details request for the next type left
 * in pendingTypes, using a DetailsDispatcher that routes the reply back through the ResultHolder,
 * or, when no types remain, reports everything collected. detailsList and pendingTypes are changed
 * across calls, so one instance serves one query run.
 */
package app.billing3;

import androidx.datastore.preferences.protobuf.s1_2;
import androidx.lifecycle.j0_2;

import com.google.android.gms.internal.measurement.q4_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import app.billingclient.BillingResponse;
import app.billingclient.BillingResults;
import app.billingclient.PlayBillingClient;
import app.billingclient.ProductDetailsEntry;
import app.billingclient.ProductDetailsParams;
import app.billingclient.ProductRequest;
import app.billingclient.ProductRequestBuilder;
import app.billingclient.RequestTask;
import util.Checks;
import collections.CollectionUtils;
import lists.Lists;
import kotlin.Unit;
import app.function.Merger;
import lambdas.BaseCallback;
import app.lambda.ResultHolder;
import app.log.AppLogger;
import app.log.LogLevel;
import app.task.TimeoutHandler;
import app.version.ProductListBuilder;

public final class ProductDetailsHandler extends BaseCallback implements Merger {
    /**
     * Accumulates details across every successful merge; this same list is what the final
     * SuccessResult carries.
     */
    public final ArrayList detailsList;
    /**
     * Product types still to be queried, taken from the front one per step.
     */
    public final ArrayList pendingTypes;
    public final kotlin.jvm.functions.Function1 callback;
    /**
     * Every requested product; each step picks out the ones of the current type.
     */
    public final List pendingProducts;
    public final PurchaseManager manager;
    public final ResultHolder handler;

    public ProductDetailsHandler(ArrayList arrayList, ArrayList arrayList2, kotlin.jvm.functions.Function1 consumer, List list, PurchaseManager purchaseManager, ResultHolder resultHolder) {
        super(3);
        this.detailsList = arrayList;
        this.pendingTypes = arrayList2;
        this.callback = consumer;
        this.pendingProducts = list;
        this.manager = purchaseManager;
        this.handler = resultHolder;
    }

    @Override // app.function.Merger
    public final Object merge(Object billingClient, Object billingResult, Object list) {
        PlayBillingClient client = (PlayBillingClient) billingClient;
        BillingResponse result = (BillingResponse) billingResult;
        List detailsList = (List) list;
        Checks.checkNotNullParameter(client, "client");
        Checks.checkNotNullParameter(result, "result");
        Checks.checkNotNullParameter(detailsList, "detailsList");
        int responseCode = result.responseCode;
        // Code 0 is success. Code 1 becomes LoadingMarketResult and any other code becomes a
        // FailureMarketResult carrying the response's debug message, and either way the run ends
        // here with no later type queried.
        if (responseCode != 0) {
            MarketResult marketResult;
            if (responseCode != 1) {
                String message = new StringBuilder("onDetailsResponse(").append(BillingFormatter.resultToString(result)).append(')').toString();
                Checks.checkNotNullParameter(message, "message");
                AppLogger.log("Market", null, message, null, LogLevel.VERBOSE);
                marketResult = new FailureMarketResult(new Error(result.debugMessage));
            } else {
                String message = new StringBuilder("onDetailsResponse(").append(BillingFormatter.resultToString(result)).append(')').toString();
                Checks.checkNotNullParameter(message, "message");
                AppLogger.log("Market", null, message, null, LogLevel.VERBOSE);
                marketResult = LoadingMarketResult.INSTANCE;
            }
            callback.invoke(marketResult);
            return Unit.INSTANCE;
        }
        ArrayList data = this.detailsList;
        // The incoming list is appended before deciding the next step, so each step's details
        // reach the final result.
        data.addAll((Collection) detailsList);
        // Example, with this handler in the holder and two pending types: the first merge (such as
        // EmptyQueryHandler's empty success) removes type one and queries it. That reply removes
        // type two and queries it, and the third merge finds no types left and reports both
        // replies' details together.
        if (!this.pendingTypes.isEmpty()) {
            // Query the next product type that is still pending.
            ProductType productType = (ProductType) Lists.removeFirst(this.pendingTypes);
            ArrayList matching = new ArrayList<>();
            for (Object item : (Iterable) this.pendingProducts) {
                if (((Product) item).type == productType) {
                    matching.add(item);
                }
            }
            // If no product has this type, no request is sent on this call.
            if (!matching.isEmpty()) {
                DetailsDispatcher dispatcher = new DetailsDispatcher(this.handler, client);
                this.manager.getClass();
                ArrayList requests = new ArrayList<>(CollectionUtils.sizeOrDefault(matching));
                for (Product product : (ArrayList<Product>) matching) {
                    ProductRequestBuilder requestBuilder = new ProductRequestBuilder();
                    requestBuilder.productId = product.sku;
                    int i = PurchaseManager.TAG;
                    int ordinal = product.type.ordinal();
                    String type;
                    // Ordinal 0 maps to "inapp" and ordinal 1 maps to "subs"; any other ordinal
                    // throws before any request is built.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new s1_2(0);
                        }
                        type = "subs";
                    } else {
                        type = "inapp";
                    }
                    requestBuilder.productType = type;
                    if ("first_party".equals(type)) {
                        throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                    }
                    if (requestBuilder.productId == null) {
                        throw new IllegalArgumentException("Product id must be provided.");
                    }
                    if (requestBuilder.productType == null) {
                        throw new IllegalArgumentException("Product type must be provided.");
                    }
                    requests.add(new ProductRequest(requestBuilder));
                }
                ProductListBuilder paramsBuilder = new ProductListBuilder((Object) null);
                // The request list must be non-empty, and its entries, ignoring "play_pass_subs",
                // must share one product type. The products were filtered to one type above, so
                // the types set holds a single value here.
                if (requests.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }
                HashSet types = new HashSet<>();
                for (ProductRequest request : (ArrayList<ProductRequest>) requests) {
                    if (!"play_pass_subs".equals(request.productType)) {
                        types.add(request.productType);
                    }
                }
                if (types.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                paramsBuilder.productList = com.google.android.gms.internal.play_billing.e_2.v(requests);
                ProductDetailsParams params = new ProductDetailsParams(paramsBuilder);
                BillingResponse error;
                // Each failure path passes an error response and an empty list to the dispatcher.
                // With this handler in the holder, that re-enters merge with a non-zero code and
                // ends the run as a failure or loading result.
                if (!client.isReady()) {
                    q4_2 logger = client.logger;
                    error = BillingResults.SERVICE_DISCONNECTED;
                    logger.E(j0_2.f(2, 7, error));
                    dispatcher.dispatchDetails(error, new ArrayList<>());
                } else if (!client.productDetailsSupported) {
                    com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                            "Querying product details is not supported.");
                    q4_2 logger = client.logger;
                    error = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                    logger.E(j0_2.f(20, 7, error));
                    dispatcher.dispatchDetails(error, new ArrayList<>());
                } else if (client.executeAsync(new RequestTask(client, params, dispatcher, 3), 30000L, new TimeoutHandler(client, dispatcher, 11), client.callbackHandler()) == null) {
                    // The request was sent with a 30000 ms timeout. A null return from
                    // executeAsync means it was never submitted, so the client's error result is
                    // reported instead.
                    error = client.createErrorResult();
                    client.logger.E(j0_2.f(25, 7, error));
                    dispatcher.dispatchDetails(error, new ArrayList<>());
                }
            }
            return Unit.INSTANCE;
        }
        // With no types left, the log lists each detail as ProductDetails(id, 'name'), such as
        // ProductDetails(coins_100, 'Coins'), and then the whole accumulated list is delivered.
        StringBuilder builder = new StringBuilder("onDetailsResponse(").append(BillingFormatter.resultToString(result)).append(", ");
        ArrayList responses = new ArrayList<>(CollectionUtils.sizeOrDefault(data));
        for (ProductDetailsEntry productDetails : (ArrayList<ProductDetailsEntry>) data) {
            Checks.checkNotNullParameter(productDetails, "details");
            responses.add("ProductDetails(" + productDetails.productId + ", '" + productDetails.name + "')");
        }
        String message2 = builder.append(responses.toString()).append(')').toString();
        Checks.checkNotNullParameter(message2, "message");
        AppLogger.log("Market", null, message2, null, LogLevel.VERBOSE);
        SuccessResult successResult = new SuccessResult(data);
        callback.invoke(successResult);
        return Unit.INSTANCE;
    }
}
