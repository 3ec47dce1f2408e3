/**
 * Stands for kotlinx.coroutines' unboxState: a(state) is the value a finished job holds; a failure
 * is given as an app.job.q_2.
 */
package app.job;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

public final class g1_2 {
    private g1_2() {
    }

    public static Object a(Object state) {
        Object value = JobSupportKt.unboxState(state);
        if (value instanceof CompletedExceptionally && !(value instanceof q_2)) {
            // Gives a new q_2 with the same cause, not the library's own state object.
            return new q_2(((CompletedExceptionally) value).cause);
        }
        return value;
    }
}
