/*
 * Builds a value on first request and returns the same object afterwards. getValue reads the
 * volatile field without a lock and locks only while the value is still unset, and toString never
 * triggers the build.
 */
package lazy;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A value made by its initializer on first use and kept from then on. The first call runs the
 * initializer under a lock, so it runs once even when several threads ask at the same time (like
 * Kotlin's synchronized lazy).
 */
public final class LazyValue<T> implements Lazy<T>, Serializable {

    /**
     * A private sentinel instead of null marks the unbuilt state, so an initializer that returns
     * null is cached too.
     */
    private static final Object UNSET = new Object();

    private Function0<? extends T> initializer;
    private volatile Object value = UNSET;

    public LazyValue(Function0<? extends T> initializer) {
        this.initializer = initializer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object current = value;
        if (current != UNSET) {
            return (T) current;
        }
        synchronized (this) {
            current = value;
            if (current == UNSET) {
                // If the initializer throws, value stays UNSET and a later call runs it again.
                current = initializer.invoke();
                value = current;
                initializer = null;
            }
            return (T) current;
        }
    }

    public T get() {
        return getValue();
    }

    @Override
    public boolean isInitialized() {
        return value != UNSET;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
