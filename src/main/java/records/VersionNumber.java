/*
 * Wraps a long version number, ordered, compared and hashed by that number alone and printed with
 * a leading v, as in v3.
 */
package records;

public final class VersionNumber implements Comparable {
    public static final int initial = 0;
    public final long number;

    public VersionNumber(long number) {
        this.number = number;
    }

    @Override
    public final int compareTo(Object obj) {
        // Throws ClassCastException for a non-VersionNumber and NullPointerException for null.
        return Long.compare(this.number, ((VersionNumber) obj).number);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof VersionNumber)) {
            return false;
        }
        return this.number == ((VersionNumber) obj).number;
    }

    @Override
    public final int hashCode() {
        long value = this.number;
        // Folds the high 32 bits into the low ones, the same result as Long.hashCode.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public final String toString() {
        return "v" + this.number;
    }
}
