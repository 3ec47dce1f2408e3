/*
 * Keeps a fixed pool of four worker threads, named with a zero-based index by NamedThreadFactory,
 * and reports whether the calling thread is the main looper's thread.
 */
package app.core;

import android.os.Looper;

import java.util.concurrent.Executors;

import storage.ModuleBase;

public final class ExecutorHolder extends ModuleBase {

    public Object data;

    public ExecutorHolder()
    {
        // The pool is created and kept in data.
        this.data = Executors.newFixedThreadPool(4, new NamedThreadFactory(this));
    }

    public final boolean isOnMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        Thread curThread = Thread.currentThread();
        return mainThread == curThread;
    }
}
