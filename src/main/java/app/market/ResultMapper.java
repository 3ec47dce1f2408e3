/*
 * Holds a single static mapping from a billing response to a market result, with no instances.
 */
package app.market;

import app.billing3.FailureMarketResult;
import app.billing3.LoadingMarketResult;
import app.billing3.MarketResult;
import app.billing3.SuccessResult;
import app.billingclient.BillingResponse;
import functions.Action;

/**
 * Turns a billing result into a market result the way the purchase queries do: code 0 succeeds
 * with the value value gives, 1 (user cancelled) is still loading, any other code fails with the
 * debug message.
 */
public final class ResultMapper {

    private ResultMapper() {
    }

    public static MarketResult fromResult(BillingResponse result, Action value) {
        int code = result.responseCode;
        if (code == 0) {
            // value is invoked only here, so its work runs only when the code is 0.
            return new SuccessResult(value.invoke());
        }
        if (code == 1) {
            return LoadingMarketResult.INSTANCE;
        }
        // Codes other than 0 and 1, negative ones included, all land here, and the debug message
        // becomes the error's message.
        return new FailureMarketResult(new Error(result.debugMessage));
    }
}
