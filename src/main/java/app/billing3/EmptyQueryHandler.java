/*
 * Consumer that, when handed a PlayBillingClient, feeds the Merger in its ResultHolder a synthetic
 * success response (code 0) with an empty list, and both kinds do exactly the same. When that
 * Merger is a ProductDetailsHandler or PurchasesHandler, this empty success adds nothing to their
 * accumulated list and makes them query their first pending type. That query starts their chain of
 * per-type requests.
 */
package app.billing3;

import app.billingclient.BillingResponse;
import app.billingclient.PlayBillingClient;
import app.billingclient.RequestBuilder;
import util.Checks;
import collections.EmptyList;
import kotlin.Unit;
import functions.Consumer;
import app.function.Merger;
import lambdas.BaseCallback;
import app.lambda.ResultHolder;

public final class EmptyQueryHandler extends BaseCallback implements Consumer {
    public final int kind;
    public final ResultHolder handler;

    public EmptyQueryHandler(int i, ResultHolder resultHolder) {
        super(1);
        this.kind = i;
        this.handler = resultHolder;
    }

    public final void handle(PlayBillingClient billingClient) {
        EmptyList emptyList = EmptyList.INSTANCE;
        switch (this.kind) {
            case 0: {
                Checks.checkNotNullParameter(billingClient, "client");
                // Only the response code is set on the builder, and code 0 is the success value
                // the merge handlers test for.
                RequestBuilder builder = BillingResponse.newBuilder();
                builder.responseCode = 0;
                BillingResponse billingResultBuild = builder.build();
                ((Merger) this.handler.value).merge(billingClient, billingResultBuild, emptyList);
                return;
            }
            default: {
                Checks.checkNotNullParameter(billingClient, "client");
                RequestBuilder builder = BillingResponse.newBuilder();
                builder.responseCode = 0;
                BillingResponse billingResultBuild = builder.build();
                ((Merger) this.handler.value).merge(billingClient, billingResultBuild, emptyList);
                return;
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
