/** Stands for kotlinx.coroutines.internal.ThreadContextKt: b updates, a restores the thread's context state. */
package we;

import kotlinx.coroutines.internal.ThreadContextKt;

public final class b0_2 {
    private b0_2() {
    }

    public static Object b(ce.j_2 context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context.context(), countOrElement);
    }

    public static void a(ce.j_2 context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context.context(), oldState);
    }
}
