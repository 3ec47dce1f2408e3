/** Stands for kotlinx.coroutines.internal.ContextScope: a scope over a given context. */
package we;

import kotlin.coroutines.CoroutineContext;

public final class f_2 implements app.job.y_2 {
    private final ce.j_2 context;

    public f_2(ce.j_2 context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context.context();
    }

    @Override
    public ce.j_2 d() {
        return context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + context + ')';
    }
}
