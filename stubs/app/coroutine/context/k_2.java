/** Stands for kotlin.coroutines.EmptyCoroutineContext: l is the one empty context. */
package app.coroutine.context;

import kotlin.coroutines.EmptyCoroutineContext;

public final class k_2 {
    public static final ce.j_2 l = new ce.j_2.Wrapped(EmptyCoroutineContext.INSTANCE);

    private k_2() {
    }
}
