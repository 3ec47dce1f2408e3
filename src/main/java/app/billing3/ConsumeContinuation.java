/*
 * Two-stage continuation for consuming one purchased product. The kind-1 stage receives a
 * purchases-query result, finds the purchase for the product and enqueues a consume request on the
 * billing connection, with a new kind-0 stage as that request's callback. The kind-0 stage
 * receives the consume result, clears the product's stored purchase state on success and hands a
 * result to the caller's consumer. Failure and loading results flow through both stages to that
 * consumer unchanged.
 */
package app.billing3;

import com.android.billingclient.api.Purchase;

import java.util.Iterator;

import util.Checks;
import kotlin.Unit;
import functions.Consumer;
import lambdas.BaseCallback;
import app.log.AppLogger;
import app.log.LogLevel;

public final class ConsumeContinuation extends BaseCallback implements Consumer {
    public final int kind;
    public final PurchaseManager manager;
    public final Consumer callback;
    public final Product product;

    /**
     * Builds the kind-1 stage, which handles a purchases-query result; its argument order differs
     * from the kind-0 constructor below.
     */
    public ConsumeContinuation(PurchaseManager purchaseManager, Consumer dispatchLambda, Product product) {
        super(1);
        this.kind = 1;
        this.manager = purchaseManager;
        this.callback = dispatchLambda;
        this.product = product;
    }

    /**
     * Builds the kind-0 stage, which handles a consume result.
     */
    public ConsumeContinuation(PurchaseManager purchaseManager, Product product, Consumer consumer) {
        super(1);
        this.kind = 0;
        this.manager = purchaseManager;
        this.product = product;
        this.callback = consumer;
    }

    public final void handle(MarketResult marketResult) {
        switch (this.kind) {
            case 0:
                onConsumeResult(marketResult);
                return;
            default:
                onPurchasesResult(marketResult);
                return;
        }
    }

    private final void onPurchasesResult(MarketResult marketResult) {
        PurchaseManager purchaseManager = this.manager;
        Product product = this.product;
        Consumer consumer = this.callback;
        Checks.checkNotNullParameter(marketResult, "purchasesResult");
        if (marketResult instanceof SuccessResult) {
            // The success value is iterated as Purchase objects, and the first one whose first
            // listed product id equals the product's sku is taken; obj is left null if none match.
            Iterator it = ((Iterable) ((SuccessResult) marketResult).value).iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Checks.areEqual(((Purchase) obj).a().get(0), product.sku)) {
                    break;
                }
            }
            // When no purchase matches, this check throws rather than reporting a failure to the
            // consumer.
            Checks.checkNotNull(obj);
            Purchase purchase = (Purchase) obj;
            // The new kind-0 stage receives the consume result; the request enqueued below has
            // kind 1, which makes ConsumeRequest consume rather than acknowledge.
            Consumer consumer2 = new ConsumeContinuation(purchaseManager, product, consumer);
            int i = PurchaseManager.TAG;
            purchaseManager.getClass();
            String message = "consume(" + BillingFormatter.purchaseToString(purchase) + ")";
            Checks.checkNotNullParameter(message, "message");
            AppLogger.log("Market", null, message, null, LogLevel.VERBOSE);
            ((BillingConnectionManager) purchaseManager.billingStore.get()).enqueueTask(new ConsumeRequest(purchase, consumer2, 1));
            return;
        }
        // Failure and loading results go straight to the caller's consumer; any other result type
        // is dropped without a call.
        if (marketResult instanceof FailureMarketResult) {
            consumer.accept(marketResult);
        } else if (marketResult instanceof LoadingMarketResult) {
            consumer.accept(marketResult);
        }
    }

    private final void onConsumeResult(MarketResult marketResult) {
        Checks.checkNotNullParameter(marketResult, "consumeResult");
        if (marketResult instanceof SuccessResult) {
            int i = PurchaseManager.TAG;
            // A successful consume clears the product's recorded purchase, and the caller receives
            // SuccessResult(true) in place of the raw consume value.
            this.manager.getStore().setPurchaseState(this.product, null);
            marketResult = new SuccessResult(Boolean.TRUE);
        } else {
            if (!(marketResult instanceof FailureMarketResult) && !(marketResult instanceof LoadingMarketResult)) {
                return;
            }
        }
        this.callback.accept(marketResult);
    }

    @Override // app.function.Consumer
    public final Object accept(Object p0) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                handle((MarketResult) p0);
                return unit;
            default:
                handle((MarketResult) p0);
                return unit;
        }
    }
}
