/**
 * Stands for the completion listener of kotlinx.coroutines.tasks' Task.await: when the task
 * completes it resumes the waiting continuation with the task's result, its exception, or a
 * cancellation.
 */
package ze;

import kotlin.ResultKt;

public final class b_2 implements j3.o_2.Listener {
    private final re.g_2<Object> continuation;

    public b_2(re.g_2<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void a(j3.s_2<?> task) {
        Exception exception = task.f();
        if (exception == null) {
            if (task.d) {
                continuation.cancel(null);
            } else {
                continuation.resumeWith(task.g());
            }
        } else {
            continuation.resumeWith(ResultKt.createFailure(exception));
        }
    }
}
