// Stands for the thread setup of Firebase's CustomThreadFactory (Firebase isn't served): the
// priority and StrictMode policy a worker thread takes before running its task.
package app.support;

import android.os.StrictMode;

public final class ThreadConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadConfig(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
