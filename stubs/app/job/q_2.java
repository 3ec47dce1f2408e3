/** Stands for kotlinx.coroutines.CompletedExceptionally: a coroutine's failed state, a its cause. */
package app.job;

import kotlinx.coroutines.CompletedExceptionally;

public final class q_2 extends CompletedExceptionally {
    public final Throwable a;

    public q_2(Throwable cause) {
        super(cause, false);
        this.a = cause;
    }
}
