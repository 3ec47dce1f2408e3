/** Stands for kotlinx.coroutines.Dispatchers: a is Dispatchers.Default. */
package app.job;

import kotlinx.coroutines.Dispatchers;

public final class h0_2 {
    public static final ce.j_2 a = new ce.j_2.Wrapped(Dispatchers.getDefault());

    private h0_2() {
    }
}
