/**
 * Stands for CrashlyticsController. Crash reports can't be sent here, so breadcrumbs only go into
 * this in-memory log (log), written in order on the background worker e.
 */
package k5;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class o_2 {
    public final Worker e = new Worker();
    public final List<String> log = new ArrayList<>();

    /** Stands for CrashlyticsBackgroundWorker: r submits a task to its one background thread. */
    public static final class Worker {
        private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Crashlytics Exception Handler");
            thread.setDaemon(true);
            return thread;
        });

        public final void r(Runnable task) {
            this.executor.execute(task);
        }
    }
}
