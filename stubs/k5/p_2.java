/** Stands for Crashlytics' breadcrumb handler, which hands breadcrumbs to the core (a). */
package k5;

public final class p_2 {
    public final r_2 a;

    public p_2(r_2 core) {
        this.a = core;
    }
}
