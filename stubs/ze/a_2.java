/** Stands for kotlinx.coroutines.tasks' DirectExecutor: l runs each task at once on the calling thread. */
package ze;

import java.util.concurrent.Executor;

public final class a_2 {
    public static final Executor l = Runnable::run;

    private a_2() {
    }
}
