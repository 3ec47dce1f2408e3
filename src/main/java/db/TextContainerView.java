/*
 * Shows an optional aligned text view inside a flip container, placed in the rectangle that
 * ViewGeometry.getTopRect returns for the current withName flag. setText creates the text view
 * when the pe.l_2.Y check finds text and removes it otherwise, then reapplies the stored colour
 * and text. setWithName only moves the view. Both setters return early on unchanged input, and
 * placement waits until the view has a nonzero size.
 */
package db;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import app.boards.FlipContainer;
import app.boards.ViewGeometry;
import app.timer.view.AlignedTextView;

import java.util.Objects;

public abstract class TextContainerView extends FlipContainer {
    public final ViewGeometry layoutHelper = new ViewGeometry((View)this);
    public AlignedTextView textView;
    /**
     * Selects which top rectangle the layout helper returns. Changing it moves the text view
     * without recreating it.
     */
    public boolean withName;
    public String text;
    public Integer textColor;

    public final Integer getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(Integer textColor) {
        this.textColor = textColor;
        AlignedTextView current = this.textView;
        if (current != null) {
            current.setTextColor(textColor);
        }

    }

    public final boolean getWithName() {
        return this.withName;
    }

    public final void setWithName(boolean withName) {
        if (withName == this.withName) {
            return;
        }

        this.withName = withName;
        this.layoutText();
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        // Objects.equals treats two nulls as equal, so clearing text that is already null does
        // nothing.
        if (Objects.equals(text, this.text)) {
            return;
        }

        this.text = text;
        // The text view exists only while the text is not blank.
        CharSequence trimmed = text != null ? pe.l_2.Y(text) : null;
        // A null text, or a null or empty pe.l_2.Y result, leaves no text view.
        boolean hasText = trimmed != null && trimmed.length() != 0;
        if (hasText && this.textView == null) {
            Context context = this.getContext();
            AlignedTextView alignedTextView = new AlignedTextView(context);
            this.textView = alignedTextView;
            this.addView((View)alignedTextView);
        } else if (!hasText) {
            AlignedTextView alignedTextView = this.textView;
            if (alignedTextView != null) {
                this.removeView((View)alignedTextView);
                this.textView = null;
            }
        }

        AlignedTextView current = this.textView;
        if (current != null) {
            // Applies the stored colour, which may have been set while no text view existed.
            current.setTextColor(this.textColor);
        }

        current = this.textView;
        if (current != null) {
            current.setText(text);
        }

        this.layoutText();
    }

    public final void layoutText() {
        // With zero width or height nothing is placed; onLayout calls this again once the view has
        // a size.
        if (this.getWidth() != 0 && this.getHeight() != 0) {
            View view = this.textView;
            if (view != null) {
                Rect r = this.layoutHelper.getTopRect(this.withName);
                view.layout(r.left, r.top, r.right, r.bottom);
            }

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.layoutBase();
        this.layoutText();
    }

    public TextContainerView(Context context) {
        super(context);
    }
}
