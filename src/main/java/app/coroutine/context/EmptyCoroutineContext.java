/*
 * Singleton context with no elements, acting as the identity for merging and folding. fold returns
 * the initial value untouched, plus returns the other context, get finds nothing, and minusKey
 * returns the context itself.
 */
package app.coroutine.context;

import functions.Operation;
import util.Checks;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    /**
     * ContextOperation detects an emptied context by comparing against this instance by reference.
     */
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public Object fold(Object initial, Operation operation) {
        Checks.checkNotNullParameter(operation, "operation");
        return initial;
    }

    public int hashCode() {
        return 0;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Checks.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public Element get(Key key) {
        Checks.checkNotNullParameter(key, "key");
        return null;
    }

    public String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        Checks.checkNotNullParameter(key, "key");
        return this;
    }
}
