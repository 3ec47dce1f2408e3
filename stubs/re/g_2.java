/**
 * Stands for kotlinx.coroutines.CancellableContinuationImpl (suspendCancellableCoroutine): u is
 * initCancellability, t is getResult.
 */
package re;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class g_2<T> extends CancellableContinuationImpl<T> {
    public g_2(int resumeMode, Continuation<? super T> delegate) {
        super(delegate, resumeMode);
    }

    public void u() {
        initCancellability();
    }

    public Object t() {
        return getResult();
    }
}
