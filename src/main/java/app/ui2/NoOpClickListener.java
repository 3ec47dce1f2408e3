/*
 * Click listener whose onClick does nothing with the clicked view.
 */
package app.ui2;

import android.view.View;

/** Ignores clicks. */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
