/*
 * Holds, in a final field, the worker reported exceptions are recorded on.
 */
package core;

import worker.TaskWorker;

/**
 * Records reported exceptions on its worker.
 */
public final class CrashController {
    public final TaskWorker worker;

    public CrashController(TaskWorker worker) {
        this.worker = worker;
    }
}
