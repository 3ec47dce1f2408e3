package ce;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

/** Stands for kotlin.coroutines.ContinuationInterceptor: l is its context key. */
public final class f_2 {
    public static final CoroutineContext.Key<?> l = ContinuationInterceptor.Key;

    private f_2() {
    }
}
