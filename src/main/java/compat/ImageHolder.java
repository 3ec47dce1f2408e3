/*
 * Thin static wrappers that route colour, drawable and permission lookups through ContextCompat,
 * which picks the call each API level supports. Nothing is cached or held here; each method is one
 * call on the given context.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Colors, drawables and permission checks through the context, on every API level. */
public final class ImageHolder {

    private ImageHolder() {
    }

    /** The color resource's value for the context's theme. */
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * Same result as getColor; a second name for callers that use it.
     */
    public static int resolveColor(Context context, int colorResId) {
        return getColor(context, colorResId);
    }

    public static Drawable getDrawable(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }

    /** PackageManager.PERMISSION_GRANTED (0) when the app holds the permission. */
    public static int checkPermission(Context context, String permission) {
        // Any other answer is PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
