/*
 * Action whose invoke calls reportFullyDrawn on the held n_2 and returns null.
 */
package androidx.activity;

import functions.Action;

public final class e_2 implements Action {
    public final n_2 l;

    public e_2(n_2 activity) {
        this.l = activity;
    }

    @Override
    public final Object invoke() {
        this.l.reportFullyDrawn();
        return null;
    }
}
