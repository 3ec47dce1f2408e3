/*
 * Wraps a crash-reporting core: log lines go straight to the FirebaseCrashlytics singleton, while
 * recordException packages the throwable with the current time and thread into a LogExceptionTask
 * and submits it to the crash controller's worker.
 */
package app.crashlytics;

import app.analytics2.WorkerTask;

import app.util2.AppInstance;

import core.CrashController;
import core.CrashCore;
import core.LogExceptionTask;

import worker.TaskWorker;

public final class CrashReporter {
    public final CrashCore controller;

    public CrashReporter(CrashCore controller) {
        this.controller = controller;
    }

    /**
     * Looks the instance up in the AppInstance registry and throws NullPointerException when none
     * is registered, so callers never get null.
     */
    public static CrashReporter getInstance() {
        CrashReporter cr = (CrashReporter) AppInstance.getInstance().get(CrashReporter.class);
        if (cr == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        return cr;
    }

    /**
     * Adds a line to the crash log, which on this machine is the Crashlytics stand-in's log.
     */
    public final void log(String message) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(message);
    }

    public final void recordException(Throwable t) {
        CrashController crashController = this.controller.crashController;
        Thread th = Thread.currentThread();
        TaskWorker worker = crashController.worker;
        // The timestamp and thread are captured here on the calling thread, before the task
        // reaches the worker.
        LogExceptionTask task = new LogExceptionTask(crashController, System.currentTimeMillis(), t, th);
        WorkerTask workerTask = new WorkerTask(worker, 3, task);
        worker.submit(workerTask);
    }
}
