/**
 * Stands for FragmentManager's PopBackStackState: pop to the entry with id a (negative: the top
 * one) with flags b.
 */
package androidx.fragment.app;

public final class j0_2 {
    public final int a;
    public final int b;

    public j0_2(k0_2 manager, int id, int flags) {
        this.a = id;
        this.b = flags;
    }
}
