/** Stands for kotlinx.coroutines.JobImpl (Job(parent)), a job that is also a context of its own. */
package app.job;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class z0_2 extends JobImpl implements f1_2, ce.j_2 {
    public z0_2(Job parent) {
        super(parent);
    }

    @Override
    public Job job() {
        return this;
    }

    @Override
    public CoroutineContext context() {
        return this;
    }
}
