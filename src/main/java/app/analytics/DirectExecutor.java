/*
 * Runs each submitted task right away on the calling thread; one shared instance serves all
 * callers.
 */
package app.analytics;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.run();
    }

}
