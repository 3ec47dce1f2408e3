/**
 * Stands for kotlinx.coroutines.internal.ScopeCoroutine: a coroutine that runs a block for the
 * caller's continuation and resumes it with the block's result. n is its context.
 */
package we;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public class w_2<T> extends ScopeCoroutine<T> implements re.a_2<T> {
    public final ce.j_2 n;

    public w_2(Continuation<? super T> continuation, ce.j_2 context) {
        super(context.context(), continuation);
        this.n = context;
    }

    @Override
    public AbstractCoroutine<T> coroutine() {
        return this;
    }

    @Override
    public Job job() {
        return this;
    }

    @Override
    public String p() {
        return cancellationExceptionMessage();
    }

    /** startUndispatchedOrReturn: runs block here until it first suspends; its result, or COROUTINE_SUSPENDED. */
    public static Object startUndispatchedOrReturn(w_2<?> coroutine, Object receiver, ie.p_2<Object, Object, Object> block) {
        Function2<Object, Continuation<Object>, Object> function = block::i;
        @SuppressWarnings("unchecked")
        ScopeCoroutine<Object> scope = (ScopeCoroutine<Object>) (ScopeCoroutine<?>) coroutine;
        return UndispatchedKt.startUndispatchedOrReturn(scope, receiver, function);
    }
}
