/*
 * Placeholder icon item with no image. It names itself "null", loads nothing, and displays a
 * centred two-line text label in place of a picture.
 */
package app.icon;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.icon.view.IconLabelView;
import app.migration.ActionCallback;
import util.Checks;

public final class EmptyIconItem implements IconItem {
    @Override
    public String getName() {
        return "null";
    }

    @Override
    public void loadInto(Context context, ActionCallback callback) {
        Checks.checkNotNullParameter(context, "context");
        // Reports completion at once, with neither a result nor an error.
        callback.invoke(null, null);
    }

    @Override
    public View createView(Context context) {
        IconLabelView iconLabelView = new IconLabelView(context);
        TextView itemView = new TextView(context);
        iconLabelView.label = itemView;
        // Wrap-content size (-2) and centre gravity (17) keep the label in the middle of the
        // frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = 17;
        itemView.setLayoutParams(lp);
        itemView.setGravity(17);
        itemView.setText("NO\nICON");
        iconLabelView.addView(itemView);
        return iconLabelView;
    }
}
