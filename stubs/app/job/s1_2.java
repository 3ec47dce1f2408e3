/**
 * Stands for kotlinx.coroutines.UndispatchedCoroutine (withContext on the same dispatcher): the
 * block runs on the caller's thread and the caller is resumed directly. n is its context.
 */
package app.job;

import kotlin.coroutines.Continuation;

public final class s1_2<T> extends we.w_2<T> {
    public s1_2(Continuation<? super T> continuation, ce.j_2 context) {
        super(continuation, context);
    }
}
