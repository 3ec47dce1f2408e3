/** Stands for kotlinx.coroutines' DeferredCoroutine (async): a coroutine whose result is awaited. */
package re;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.selects.SelectClause1;

public class d0_2<T> extends AbstractCoroutine<T> implements Deferred<T>, a_2<T> {
    public d0_2(ce.j_2 parentContext, boolean active) {
        super(parentContext.context(), true, active);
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

    @Override
    @SuppressWarnings("unchecked")
    public T getCompleted() {
        return (T) getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object await(Continuation<? super T> continuation) {
        return awaitInternal((Continuation<Object>) (Continuation<?>) continuation);
    }

    @Override
    @SuppressWarnings("unchecked")
    public SelectClause1<T> getOnAwait() {
        return (SelectClause1<T>) getOnAwaitInternal();
    }
}
