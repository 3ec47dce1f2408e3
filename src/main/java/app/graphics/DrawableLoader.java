/*
 * Loads drawables through the AndroidX compat helpers, which choose the platform call that matches
 * the device's API level.
 */
package app.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Drawables from resources, through ContextCompat and ResourcesCompat (lock stands for their
 * shared lock object).
 */
public final class DrawableLoader {
    public static final Object lock = new Object();

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private DrawableLoader() {
    }

    public static Drawable load(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }

    /**
     * The theme may be null, in which case theme attributes in the drawable are not resolved
     * against any theme.
     */
    public static Drawable getDrawable(Resources resources, int drawableResId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, drawableResId, theme);
    }
}
