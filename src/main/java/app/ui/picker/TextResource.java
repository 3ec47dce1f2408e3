/*
 * Text to show, given either as a string resource id or as a literal string, plus an optional
 * colour resource id, a gravity and a free tag. resolve prefers the resource id, then the literal
 * text, and returns an empty string when neither is set.
 */
package app.ui.picker;

import android.content.Context;

import util.Checks;

public final class TextResource {
    public final int gravity;
    public final CharSequence text;
    public final Integer colorResId;
    public final Integer stringResId;
    public Object tag;

    // Bit 2 of the mask selects the default of no color resource.
    public TextResource(Integer stringResId, Integer colorResId, int defaultsMask, int unused) {
        // Example: mask 2 gives (stringResId, null, 0), and gravity is always 0 from this
        // constructor, since the fourth argument is not read.
        this(stringResId, (defaultsMask & 2) != 0 ? null : colorResId, 0);
    }

    /**
     * Literal text carries no colour resource and a gravity of 0.
     */
    public TextResource(String text) {
        this.stringResId = null;
        this.text = text;
        this.colorResId = null;
        this.gravity = 0;
    }

    public TextResource(Integer stringResId, Integer colorResId, int gravity) {
        this.stringResId = stringResId;
        this.text = null;
        this.colorResId = colorResId;
        this.gravity = gravity;
    }

    public CharSequence resolve(Context context) {
        Integer stringResId = this.stringResId;
        // getString throws Resources.NotFoundException for an id that does not exist.
        if (stringResId != null) {
            CharSequence text = context.getString(stringResId);
            Checks.checkValue(text, "getString(...)");
            return text;
        }
        CharSequence text = this.text;
        if (text != null) {
            return text;
        }
        return "";
    }
}
