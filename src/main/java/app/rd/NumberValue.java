/*
 * Wraps a Number as an RDObject. Equality and the hash code come from the wrapped number, and
 * toString shows it, so a wrapped 5 prints as RDNumber(rawValue=5).
 */
package app.rd;

import util.Checks;

public final class NumberValue implements RDObject {
    public final Number value;

    public NumberValue(Number number) {
        this.value = number;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof NumberValue) && Checks.areEqual(this.value, ((NumberValue) obj).value);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "RDNumber(rawValue=" + this.value + ")";
    }
}
