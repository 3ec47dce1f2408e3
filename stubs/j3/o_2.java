/**
 * Stands for Play services' completion listener entry (addOnCompleteListener): once the task is
 * complete, its listener runs on the executor.
 */
package j3;

import java.util.concurrent.Executor;

public final class o_2 {
    /** OnCompleteListener: a(task) is onComplete. */
    public interface Listener {
        void a(s_2<?> task);
    }

    private final Executor executor;
    private final Listener listener;

    public o_2(Executor executor, Listener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Runs the listener for the completed task. */
    public void run(s_2<?> task) {
        executor.execute(() -> listener.a(task));
    }
}
