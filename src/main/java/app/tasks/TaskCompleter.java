/*
 * Owns one r_2 and completes it either with a result or with an exception. Both setters use the
 * same flag under the source.b lock, so whichever setter runs first wins, and the q_2 in source.c
 * is notified after the lock is released.
 */
package app.tasks;

import androidx.emoji2.text.r_2;

import j3.q_2;

public final class TaskCompleter {
    public final r_2 source = new r_2();

    // Completes the task only once; later calls are ignored.
    public final void setException(Exception e) {
        r_2 source = this.source;
        synchronized (source.b) {
            if (source.a) {
                return;
            }
            source.a = true;
            source.e = e;
        }
        ((q_2) source.c).c(source);
    }

    /**
     * Shares the flag with setException: for example, setResult followed by setException keeps the
     * result and ignores the exception.
     */
    public final void setResult(Object result) {
        r_2 source = this.source;
        synchronized (source.b) {
            if (source.a) {
                return;
            }
            source.a = true;
            source.d = result;
        }
        ((q_2) source.c).c(source);
    }
}
