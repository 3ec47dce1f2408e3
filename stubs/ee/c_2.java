/** Stands for kotlin.coroutines.Continuation: f() is its context. */
package ee;

import kotlin.coroutines.Continuation;

public interface c_2<T> extends Continuation<T> {
    default ce.j_2 f() {
        return ce.j_2.of(getContext());
    }
}
