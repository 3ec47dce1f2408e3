/** Stands for kotlinx.coroutines.Job's key (Job.Key): m. */
package app.job;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public final class w_2 {
    public static final CoroutineContext.Key<?> m = Job.Key;

    private w_2() {
    }
}
