/** Stands for kotlin.coroutines.ContinuationInterceptor: l is its context key. */
package ce;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

public final class f_2 {
    public static final CoroutineContext.Key<?> l = ContinuationInterceptor.Key;

    private f_2() {
    }
}
