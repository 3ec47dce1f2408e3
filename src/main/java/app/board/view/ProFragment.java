/*
 * A history fragment with the same steps as InfoFragment but a different title resource. E runs
 * the superclass's E, sets the activity title when s() returns an activity, then calls g0().
 */
package app.board.view;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.j0_2;
import androidx.fragment.app.k0_2;

import java.util.ArrayList;

import history.ui.HistoryFragment;

import util.Checks;

public final class ProFragment extends HistoryFragment implements EntryStack {
    @Override
    public void E(Context context) {
        Checks.checkNotNullParameter(context, "context");

        super.E(context);

        Activity activity = s();
        if (activity != null) {
            activity.setTitle(com.priteria.multitimer.R.string.t4fg);
        }

        g0();
    }

    // EntryStack

    public boolean hasEntries() {
        // hasEntries is false when t().d is null or empty.
        ArrayList stack = t().d;
        return stack != null && stack.size() > 0;
    }

    @Override
    public void popEntries() {
        k0_2 t = t();
        t.getClass();
        t.v(new j0_2(t, -1, 0), false);
    }
}
