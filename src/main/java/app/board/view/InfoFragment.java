/*
 * A settings fragment whose E calls the superclass's E, sets the hosting activity's title from a
 * string resource when s() returns an activity, and then calls g0().
 */
package app.board.view;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.j0_2;
import androidx.fragment.app.k0_2;

import java.util.ArrayList;

import app.ui.settings.SettingsFragment;

import util.Checks;

public final class InfoFragment extends SettingsFragment implements EntryStack {
    @Override
    public void E(Context context) {
        Checks.checkNotNullParameter(context, "context");

        super.E(context);

        Activity activity = s();
        if (activity != null) {
            activity.setTitle(com.priteria.multitimer.R.string.hyr9);
        }

        g0();
    }

    // EntryStack

    public boolean hasEntries() {
        // A null d list counts as empty, so hasEntries is true only for a list with at least one
        // element.
        ArrayList stack = t().d;
        return stack != null && stack.size() > 0;
    }

    public void popEntries() {
        k0_2 t = t();
        t.getClass();
        t.v(new j0_2(t, -1, 0), false);
    }
}
