/**
 * Stands for kotlin.coroutines.CoroutineContext. context() is the real context it is; D is fold,
 * o is plus, t is get (a job found is given as an app.job.f1_2). of(real) gives a real context under
 * this name: the empty context and Dispatchers.Default always as the same objects
 * (app.coroutine.context.k_2.l, app.job.h0_2.a), so identity checks on them hold as on the real ones.
 */
package ce;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public interface j_2 {
    CoroutineContext context();

    /** fold(initial, operation): the operation gets each real element. */
    default Object D(Object initial, ie.p_2<Object, Object, Object> operation) {
        return context().fold(initial, (acc, element) -> operation.i(acc, element));
    }

    /** plus(other): where nothing is added, the same context object comes back. */
    default j_2 o(j_2 other) {
        CoroutineContext sum = context().plus(other.context());
        if (sum == context()) {
            return this;
        }
        if (sum == other.context()) {
            return other;
        }
        return of(sum);
    }

    /** get(key). */
    default Object t(CoroutineContext.Key<?> key) {
        CoroutineContext.Element element = context().get(key);
        if (element instanceof Job && !(element instanceof app.job.f1_2)) {
            // Each call wraps the job anew, so two gets of one job give objects that are neither
            // identical nor equal, unlike the library's get, which returns the element itself.
            return app.job.f1_2.of((Job) element);
        }
        return element;
    }

    static j_2 of(CoroutineContext context) {
        if (context instanceof j_2) {
            return (j_2) context;
        }
        if (context == EmptyCoroutineContext.INSTANCE) {
            return app.coroutine.context.k_2.l;
        }
        if (context == Dispatchers.getDefault()) {
            return app.job.h0_2.a;
        }
        return new Wrapped(context);
    }

    /** A real context under this name. */
    final class Wrapped implements j_2 {
        private final CoroutineContext context;

        public Wrapped(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext context() {
            return context;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Wrapped && ((Wrapped) other).context.equals(context);
        }

        @Override
        public int hashCode() {
            return context.hashCode();
        }

        @Override
        public String toString() {
            return context.toString();
        }
    }
}
