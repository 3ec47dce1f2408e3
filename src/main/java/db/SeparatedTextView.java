/*
 * Shows an optional separator and text label inside a flip container. setText uses the result of
 * pe.l_2.Y to decide whether both child views should exist, creates or removes them, then
 * reapplies the stored colours and the text before laying out again. The colour setters store
 * their value and forward it only when the matching view exists, so colours set earlier reach
 * views created later. Both children are placed by WidgetUtils.fractionRect from this view's width
 * and height with constant arguments.
 */
package db;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import app.boards.FlipContainer;
import app.boards.ViewGeometry;
import app.timer.view.ColorView;
import app.timer.view.FittedTextView;
import app.widget2.WidgetUtils;

public abstract class SeparatedTextView extends FlipContainer {
    public final ViewGeometry layoutHelper = new ViewGeometry((View)this);
    public ColorView separatorView;
    public FittedTextView textView;
    /**
     * Kept here as well as on the child, because the separator view may not exist yet when the
     * colour is set.
     */
    public Integer separatorColor;
    public String text;
    public Integer textColor;

    public final Integer getSeparatorColor() {
        return this.separatorColor;
    }

    public final void setSeparatorColor(Integer separatorColor) {
        this.separatorColor = separatorColor;
        ColorView current = this.separatorView;
        if (current != null) {
            current.setColor(separatorColor);
        }

    }

    public final Integer getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(Integer textColor) {
        this.textColor = textColor;
        FittedTextView current = this.textView;
        if (current != null) {
            current.setTextColor(textColor);
        }

    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        // There is no equality check, so every call re-runs the creation checks, the colour
        // updates and the layout, even for unchanged text.
        this.text = text;
        // Separator and text view exist only while the text is not blank.
        CharSequence trimmed = text != null ? pe.l_2.Y(text) : null;
        // A null text, or a null or empty result from pe.l_2.Y, counts as no text.
        boolean hasText = trimmed != null && trimmed.length() != 0;
        // Creation and removal are checked separately for each view, but both checks use the same
        // hasText, so the separator and the label are present or absent together.
        if (hasText && this.separatorView == null) {
            Context context = this.getContext();
            ColorView colorView = new ColorView(context);
            this.separatorView = colorView;
            this.addView((View)colorView);
        } else if (!hasText) {
            ColorView colorView = this.separatorView;
            if (colorView != null) {
                this.removeView((View)colorView);
                this.separatorView = null;
            }
        }

        if (hasText && this.textView == null) {
            Context context = this.getContext();
            FittedTextView fittedTextView = new FittedTextView(context);
            this.textView = fittedTextView;
            this.addView((View)fittedTextView);
        } else if (!hasText) {
            FittedTextView fittedTextView = this.textView;
            if (fittedTextView != null) {
                this.removeView((View)fittedTextView);
                this.textView = null;
            }
        }

        ColorView sv = this.separatorView;
        if (sv != null) {
            // Reapplies the stored colours so that views created in this call start with them.
            sv.setColor(this.separatorColor);
        }

        FittedTextView tv = this.textView;
        if (tv != null) {
            tv.setTextColor(this.textColor);
        }

        tv = this.textView;
        if (tv != null) {
            // The label receives the original text, not the pe.l_2.Y result.
            tv.setText(text);
        }

        this.layoutChildren();
    }

    public final void layoutChildren() {
        // Skipped while the view has no size; onLayout repeats it once the view is measured.
        if (this.getWidth() != 0 && this.getHeight() != 0) {
            View separator = this.separatorView;
            ViewGeometry g = this.layoutHelper;
            if (separator != null) {
                // Both rectangles depend only on the view's width and height plus constant
                // arguments, so they change only when the size changes or when a child is newly
                // created.
                Rect r = WidgetUtils.toRect(WidgetUtils.fractionRect(g.getViewWidth(), g.getViewHeight(), 0.0, 0.16, 0.6, 0.005));
                separator.layout(r.left, r.top, r.right, r.bottom);
            }

            View label = this.textView;
            if (label != null) {
                Rect r = WidgetUtils.toRect(WidgetUtils.fractionRect(g.getViewWidth(), g.getViewHeight(), 0.0, 0.56, 0.9, 0.34));
                label.layout(r.left, r.top, r.right, r.bottom);
            }

        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.layoutBase();
        this.layoutChildren();
    }

    public SeparatedTextView(Context context) {
        super(context);
    }
}
