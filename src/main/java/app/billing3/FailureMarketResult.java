/*
 * Failure variant of MarketResult that carries the failure reason. Equality and hash code depend
 * only on that reason: two instances are equal when x7.a_2.b accepts their reasons, and the hash
 * is the reason's own hash.
 */
package app.billing3;

public final class FailureMarketResult extends MarketResult {
    public final Throwable reason;

    public FailureMarketResult(Error reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailureMarketResult)) {
            return false;
        }
        FailureMarketResult failureMarketResult = (FailureMarketResult) obj;
        if (!x7.a_2.b(reason, failureMarketResult.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return reason.hashCode();
    }

    @Override
    public final String toString() {
        return "FailureMarketResult(reason=" + reason + ")";
    }


}
