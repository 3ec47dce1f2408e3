/*
 * Wraps the value of a successful market result, with value-based equality, hashing and a readable
 * string form.
 */
package app.billing3;

import util.Checks;

public final class SuccessResult extends MarketResult {

    public final Object value;

    public SuccessResult(Object value) {
        super();
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SuccessResult)) return false;
        SuccessResult x = (SuccessResult) obj;
        // The comparison tolerates null, so two results that wrap null are equal; hashCode keeps
        // this consistent by returning 0 for null.
        if (!Checks.equal(value, x.value)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return (value == null) ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return "SuccessMarketResult(value=" + this.value + ")";
    }

}
