/*
 * Forwards setColor to its direct children. A child that is not a ColorableView keeps its own
 * look.
 */
package app.icon.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An icon cell made of several views (the picture and its loading indicator); the tint goes to
 * each child that takes one.
 */
public final class IconGroupView extends FrameLayout implements ColorableView {

    public IconGroupView(Context context) {
        super(context);
    }

    @Override
    public void setColor(Integer color) {
        // Children are tinted in child order, and a nested group passes the tint on through its
        // own setColor.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ColorableView) {
                ((ColorableView) child).setColor(color);
            }
        }
    }
}
