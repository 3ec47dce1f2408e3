/*
 * Wraps a String as an RDObject, with equality and the hash code taken from the string. A wrapped
 * "ab" prints as RDString(rawValue=ab), which is how ValueList and ValueMap render it.
 */
package app.rd;

import util.Checks;

public final class StringValue implements RDObject {
    public final String value;

    public StringValue(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof StringValue) && Checks.areEqual(this.value, ((StringValue) obj).value);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "RDString(rawValue=" + this.value + ")";
    }
}
