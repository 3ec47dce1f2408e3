/*
 * Loads font resources through ResourcesCompat, which also works below API 26. loadFont and
 * getFont only forward to load, so all three names give the same Typeface.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import util.Checks;

/**
 * The typeface of a font resource, as the text views draw with it.
 */
public final class FontLoader {
    private FontLoader() {
    }

    /** The font of the resource; ResourcesCompat keeps it once loaded. */
    public static Typeface load(Context context, int fontResId) {
        Checks.checkNotNullParameter(context, "context");
        // Throws Resources.NotFoundException when the id names no font.
        return ResourcesCompat.getFont(context, fontResId);
    }

    public static Typeface loadFont(Context context, int fontResId) {
        return load(context, fontResId);
    }

    public static Typeface getFont(Context context, int fontResId) {
        return load(context, fontResId);
    }
}
