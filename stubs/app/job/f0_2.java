/**
 * Stands for kotlinx.coroutines.DispatchedCoroutine (withContext on another dispatcher). The
 * decision field (p updates it) is 0 while undecided, 1 once the caller has suspended, 2 once the
 * coroutine finished first. Finishing after the caller suspended resumes the caller through its
 * dispatcher.
 */
package app.job;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class f0_2<T> extends we.w_2<T> {
    public static final AtomicIntegerFieldUpdater<f0_2> p = AtomicIntegerFieldUpdater.newUpdater(f0_2.class, "decision");

    private volatile int decision;

    public f0_2(Continuation<? super T> continuation, ce.j_2 context) {
        super(continuation, context);
    }

    private boolean tryResume() {
        while (true) {
            int current = p.get(this);
            if (current == 0) {
                if (p.compareAndSet(this, 0, 2)) {
                    return true;
                }
            } else if (current == 1) {
                return false;
            } else {
                throw new IllegalStateException("Already resumed");
            }
        }
    }

    @Override
    protected void afterCompletion(Object state) {
        afterResume(state);
    }

    @Override
    protected void afterResume(Object state) {
        if (tryResume()) {
            return;
        }
        DispatchedContinuationKt.resumeCancellableWith(
                IntrinsicsKt.intercepted(uCont), CompletionStateKt.recoverResult(state, uCont), null);
    }
}
