/*
 * Wraps a runnable together with the worker and kind it was handed with.
 */
package app.analytics2;

import worker.TaskWorker;

/**
 * A task handed to a worker. Kind 3 runs a recorded exception's logging task.
 */
public final class WorkerTask implements Runnable {
    public final TaskWorker worker;
    public final int kind;
    public final Runnable task;

    public WorkerTask(TaskWorker worker, int kind, Runnable task) {
        this.worker = worker;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        // Only the task runs, on the calling thread; worker and kind are not read here.
        this.task.run();
    }
}
