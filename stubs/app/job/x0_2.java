/**
 * Stands for kotlinx.coroutines.JobCancellationException: the job (c) was cancelled, with a message
 * and an optional cause.
 */
package app.job;

import java.util.concurrent.CancellationException;

/**
 * Equality here is Object's, unlike the library's exception, which compares message, job and
 * cause.
 */
public final class x0_2 extends CancellationException {
    public final transient f1_2 c;

    public x0_2(String message, Throwable cause, f1_2 job) {
        super(message);
        this.c = job;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "; job=" + c.job();
    }
}
