/** Stands for kotlinx.coroutines.Job: job() is the real job; a() is isActive. */
package app.job;

import kotlinx.coroutines.Job;

public interface w0_2 {
    Job job();

    default boolean a() {
        return job().isActive();
    }
}
