/*
 * Gives history screens two toast helpers that report a failed load or write near the top of the
 * screen.
 */
package app.history2;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.nav.BaseNavFragment;
import util.Checks;

public abstract class HistoryFragmentBase extends BaseNavFragment {

    public final void showLoadError(Error e) {
        final Context context = getContext();

        // Returns quietly when the fragment is not attached, since a toast needs a context.
        if (context == null) {
            return;
        }

        final Toast toast = Toast.makeText(context, "History load error!", Toast.LENGTH_LONG);

        // The vertical offset from the top comes from Checks.px(16), cast to int.
        final int y = (int) Checks.px(16);
        toast.setGravity(Gravity.TOP, 0, y);
        toast.show();
    }

    public final void showWriteError(Error e) {
        final Context context = getContext();

        if (context == null) {
            return;
        }

        final Toast toast = Toast.makeText(context, "History write error!", Toast.LENGTH_LONG);

        final int y = (int) Checks.px(16);
        toast.setGravity(Gravity.TOP, 0, y);
        toast.show();
    }
}
