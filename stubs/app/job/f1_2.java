/**
 * Stands for kotlinx.coroutines.JobSupport: v is getCancellationException, k cancels with a cause
 * (cancelInternal), p the cancellation message, B the job's state. of(job) gives a real job under
 * this name.
 */
package app.job;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public interface f1_2 extends w0_2 {
    static f1_2 of(Job job) {
        return () -> job;
    }

    default CancellationException v() {
        return job().getCancellationException();
    }

    default void k(Throwable cause) {
        Job job = job();
        if (job instanceof JobSupport) {
            ((JobSupport) job).cancelInternal(cause);
        } else {
            // Unlike cancelInternal, which keeps any cause, a job that is not a JobSupport loses a
            // cause that is not a CancellationException.
            job.cancel(cause instanceof CancellationException ? (CancellationException) cause : null);
        }
    }

    /** cancellationExceptionMessage (a coroutine class gives its own). */
    default String p() {
        return "Job was cancelled";
    }

    /** state: the job's internal state (a result, or a failure, once complete). */
    default Object B() {
        return ((JobSupport) job()).getState$kotlinx_coroutines_core();
    }
}
