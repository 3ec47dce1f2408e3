/*
 * Queues tasks on one background thread.
 */
package worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the crash reporter's work in order, one task at a time, off the calling thread.
 */
public final class TaskWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final void submit(Runnable task) {
        // execute returns at once. A task that throws does not stop later ones, because the
        // executor replaces its thread.
        this.executor.execute(task);
    }
}
