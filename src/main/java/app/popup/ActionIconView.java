/*
 * Shows one popup action as an icon with a title. A layout containing title_field and icon_field
 * must be inflated into it before any setter runs, because each setter finds those views by id.
 */
package app.popup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priteria.multitimer.R;

public final class ActionIconView extends FrameLayout {
    public ActionIconView(final Context ctx) {
        super(ctx);
    }

    public final void setTitle(final CharSequence text) {
        ((TextView) findViewById(R.id.title_field)).setText(text);
    }

    public final void setIcon(final Integer resId) {
        // A null resource id clears the icon instead of loading one.
        if (resId == null) {
            ((ImageView) findViewById(R.id.icon_field)).setImageDrawable(null);
        } else {
            final ImageView iconView = (ImageView) findViewById(R.id.icon_field);

            iconView.setImageResource(resId);
        }
    }

    public final void setContentColor(final int color) {
        final TextView titleView = (TextView) findViewById(R.id.title_field);

        titleView.setTextColor(color);

        final ImageView iconView = (ImageView) findViewById(R.id.icon_field);

        // SRC_ATOP paints the color only over the icon's opaque pixels, so the icon keeps its
        // shape while taking on the title's color.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
