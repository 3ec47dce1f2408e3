/*
 * A continuation with an empty coroutine context that discards whatever it is resumed with; one
 * shared instance is exposed.
 */
package app.flow2;

import app.coroutine.context.Continuation;
import app.coroutine.context.CoroutineContext;
import app.coroutine.context.EmptyCoroutineContext;

public final class NoOpContinuation implements Continuation {
    public static final NoOpContinuation EMPTY = new NoOpContinuation();

    @Override
    public final CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }

    @Override
    public final void resumeWith(Object result) {
    }
}
