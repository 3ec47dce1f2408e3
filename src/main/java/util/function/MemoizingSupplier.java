/*
 * Computes a value once from a delegate supplier and caches it; later calls skip the lock by
 * reading the volatile initialized flag. After the first call the delegate is dropped, and
 * toString uses that to tell whether the value has been computed.
 */
package util.function;

import java.util.Objects;

public final class MemoizingSupplier implements Supplier {

    public volatile Supplier delegate;
    public volatile boolean initialized;
    public Object value;

    @Override
    public Object get() {
        // Double-checked locking: the flag is checked outside the lock and again inside it, so
        // only one thread calls the delegate.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    Supplier delegate = this.delegate;
                    // The delegate must be set before the first get; a null delegate throws
                    // NullPointerException here.
                    Objects.requireNonNull(delegate);
                    Object value = delegate.get();
                    this.value = value;
                    // value is written before the volatile flag, so a thread that reads true also
                    // sees the value; swapping these lines would break that.
                    initialized = true;
                    // Clearing the delegate drops the reference and tells toString that a value is
                    // stored.
                    this.delegate = null;
                    return value;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        Object obj = delegate;
        if (obj == null) {
            String value = String.valueOf(this.value);
            int n = value.length();
            // 25 covers the fixed text "<supplier that returned " plus ">".
            StringBuilder sb = new StringBuilder(n + 25);
            sb.append("<supplier that returned ");
            sb.append(value);
            sb.append(">");
            obj = sb.toString();
        }
        String s1 = String.valueOf(obj);
        int n1 = s1.length();
        // 19 covers "Suppliers.memoize(" plus the closing parenthesis.
        StringBuilder sb1 = new StringBuilder(n1 + 19);
        sb1.append("Suppliers.memoize(");
        sb1.append(s1);
        sb1.append(")");
        return sb1.toString();
    }
}
