/*
 * Shares one long between a callback and its caller; toString prints the bare number.
 */
package lambdas;

/**
 * A mutable long that a callback can add to while the caller keeps the holder.
 */
public final class LongHolder {
    public long value;

    public LongHolder() {
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
