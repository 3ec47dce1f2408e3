/*
 * A coroutine context that pairs a Throwable with another context. fold, get, minusKey and plus
 * all go straight to the wrapped context, so the cause is held only as a field and never affects
 * lookups. Results from minusKey and plus come from the wrapped context, so they do not carry the
 * cause.
 */
package app.flow2;

import app.coroutine.context.CoroutineContext;
import app.coroutine.context.Element;
import app.coroutine.context.Key;
import functions.Operation;

public final class ThrowableContextElement implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext context;

    @Override
    public final Object fold(Object initial, Operation operation) { return this.context.fold(initial, operation); }

    @Override
    public final Element get(Key key) { return this.context.get(key); }

    @Override
    public final CoroutineContext minusKey(Key key) { return this.context.minusKey(key); }

    @Override
    public final CoroutineContext plus(CoroutineContext context) { return this.context.plus(context); }

    /**
     * The parameter order is context then cause, the reverse of the field order.
     */
    public ThrowableContextElement(CoroutineContext context, Throwable cause) {
        this.cause = cause;
        this.context = context;
    }
}
