/** Stands for kotlinx.coroutines.internal.DispatchedContinuationKt: a is resumeCancellableWith. */
package we;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class j_2 {
    private j_2() {
    }

    public static <T> void a(Continuation<? super T> continuation, Object result,
                             Function1<? super Throwable, Unit> onCancellation) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, result, onCancellation);
    }
}
