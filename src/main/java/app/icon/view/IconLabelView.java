/*
 * Colours its label's text, and does nothing until label has been set.
 */
package app.icon.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An icon cell showing text instead of a picture; the tint colours the text.
 */
public final class IconLabelView extends FrameLayout implements ColorableView {
    public TextView label;

    public IconLabelView(Context context) {
        super(context);
    }

    @Override
    public void setColor(Integer color) {
        TextView label = this.label;
        // A null colour leaves the text colour as it was, rather than restoring a default.
        if (label != null && color != null) {
            label.setTextColor(color);
        }
    }
}
