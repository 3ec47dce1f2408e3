/** Stands for kotlinx.coroutines.CoroutineScope: d() is its context. */
package app.job;

import kotlinx.coroutines.CoroutineScope;

public interface y_2 extends CoroutineScope {
    default ce.j_2 d() {
        return ce.j_2.of(getCoroutineContext());
    }
}
