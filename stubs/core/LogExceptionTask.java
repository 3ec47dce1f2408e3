/** Stands for Crashlytics' task that records a non-fatal exception (to the log here). */
package core;

import android.util.Log;

/**
 * Records one non-fatal exception with the time and thread it was reported on. Crashlytics can't
 * be had here, so the record goes to the log.
 */
public final class LogExceptionTask implements Runnable {
    public final CrashController controller;
    public final long time;
    public final Throwable throwable;
    public final Thread thread;

    public LogExceptionTask(CrashController controller, long time, Throwable throwable, Thread thread) {
        this.controller = controller;
        this.time = time;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        Log.w("FirebaseCrashlytics", "Non-fatal exception at " + this.time + " on thread " + this.thread.getName() + " (not sent)", this.throwable);
    }
}
