/**
 * Stands for kotlinx.coroutines' StandaloneCoroutine (launch): a failure nobody awaits goes to the
 * context's exception handler.
 */
package app.job;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Job;

public class m1_2 extends AbstractCoroutine<kotlin.Unit> implements re.a_2<kotlin.Unit> {
    public m1_2(ce.j_2 parentContext, boolean active) {
        super(parentContext.context(), true, active);
    }

    @Override
    public AbstractCoroutine<kotlin.Unit> coroutine() {
        return this;
    }

    @Override
    public Job job() {
        return this;
    }

    @Override
    public String p() {
        return cancellationExceptionMessage();
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
