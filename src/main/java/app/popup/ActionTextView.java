/*
 * Shows one popup action as a title only. A layout containing title_field must be inflated into it
 * first, since setTitle and setContentColor both find that view by id.
 */
package app.popup;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priteria.multitimer.R;

public final class ActionTextView extends FrameLayout {
    public ActionTextView(final Context ctx) {
        super(ctx);
    }

    public final void setTitle(final CharSequence text) {
        ((TextView) findViewById(R.id.title_field)).setText(text);
    }

    public final void setContentColor(final int color) {
        final TextView titleView = (TextView) findViewById(R.id.title_field);

        titleView.setTextColor(color);
    }
}
