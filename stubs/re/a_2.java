/**
 * Stands for kotlinx.coroutines.AbstractCoroutine, a coroutine that is its own job and completion:
 * coroutine() is the real one; g is resumeWith, S is start(start, receiver, block). The start mode
 * comes as a number, CoroutineStart's ordinal plus one (1 DEFAULT, 2 LAZY, 3 ATOMIC, 4 UNDISPATCHED).
 */
package re;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineStart;

public interface a_2<T> extends Continuation<T>, app.job.f1_2 {
    AbstractCoroutine<T> coroutine();

    default void g(Object result) {
        coroutine().resumeWith(result);
    }

    default void S(int start, Object receiver, ie.p_2<Object, Object, Object> block) {
        Function2<Object, Continuation<? super T>, Object> function = block::i;
        coroutine().start(CoroutineStart.values()[start - 1], receiver, function);
    }
}
