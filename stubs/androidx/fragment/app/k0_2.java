/**
 * Stands for androidx.fragment.app.FragmentManager under its minified name: a view on a real
 * FragmentManager. d is that manager's own back stack list.
 */
package androidx.fragment.app;

import java.util.ArrayList;

public final class k0_2 {
    public final FragmentManager a;
    public final ArrayList d;

    public k0_2(FragmentManager manager) {
        this.a = manager;
        this.d = manager.mBackStack;
    }

    /** findFragmentByTag. */
    public final Fragment A(String tag) {
        return this.a.findFragmentByTag(tag);
    }

    /** enqueueAction of a pop: id a below 0 pops the top entry, as popBackStack(null, flags) does. */
    public final void v(j0_2 action, boolean allowStateLoss) {
        // allowStateLoss is ignored; popBackStack always refuses state loss.
        if (action.a < 0) {
            this.a.popBackStack(null, action.b);
        } else {
            this.a.popBackStack(action.a, action.b);
        }
    }
}
