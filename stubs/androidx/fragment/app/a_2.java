/**
 * Stands for androidx.fragment.app.BackStackRecord under its minified name. The fields are the
 * transaction's settings (b-e custom animations, g add to back stack, h back stack allowed,
 * i back stack name); d(allowStateLoss) commits them through a real transaction of the manager.
 */
package androidx.fragment.app;

import android.content.Context;

public final class a_2 {
    public final FragmentManager a;
    public int b;
    public int c;
    public int d;
    public int e;
    public boolean g;
    public boolean h = true;
    public String i;

    private Fragment fragment;
    private String tag;

    public a_2(FragmentManager manager) {
        this.a = manager;
    }

    public a_2(k0_2 manager) {
        this(manager.a);
    }

    /**
     * replace(R.id.content_view, fragment, tag): the minifier folded the container id, the same for
     * every caller, into this method, so it is looked up here by its resource name.
     */
    public final void i(Fragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    /** commitInternal: returns the back stack index, or -1 when not added to the back stack. */
    public final int d(boolean allowStateLoss) {
        // A new transaction is opened per call, so a second d() commits again; a real
        // BackStackRecord throws on a second commit.
        FragmentTransaction transaction = this.a.beginTransaction();
        if (this.b != 0 || this.c != 0 || this.d != 0 || this.e != 0) {
            transaction.setCustomAnimations(this.b, this.c, this.d, this.e);
        }
        // h is never checked; the real addToBackStack throws when h is false.
        if (this.g) {
            transaction.addToBackStack(this.i);
        }
        if (this.fragment != null) {
            transaction.replace(containerId(), this.fragment, this.tag);
        }
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }

    private int containerId() {
        Context context = this.a.getHost() != null ? this.a.getHost().getContext() : null;
        if (context == null) {
            throw new IllegalStateException("FragmentManager has no host");
        }
        return context.getResources().getIdentifier("content_view", "id", context.getPackageName());
    }
}
