package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.priteria.multitimer.R;

public abstract class ThemeOverlays {

    public static final int[] THEME_ATTRS = {
            android.R.attr.theme,
            R.attr.theme
    };

    public static final int[] OVERLAY_ATTRS = { R.attr.materialThemeOverlay };

    /**
     * Returns a context wrapped with the overlay named by materialThemeOverlay, with the view's
     * own theme reapplied over it. Returns baseContext unchanged when no overlay is set or the
     * same overlay is already applied.
     */
    public static Context wrapWithOverlay(Context baseContext, AttributeSet set, int defStyleAttr, int defStyleRes) {

        // Get the theme overlay requested by the attributes
        TypedArray ta2 = baseContext.obtainStyledAttributes(
                set,
                OVERLAY_ATTRS,
                defStyleAttr,
                defStyleRes);

        int themeOverlay = ta2.getResourceId(0, 0);
        ta2.recycle();

        // The context may already be wrapped with the same overlay
        boolean isWrapped = baseContext instanceof ContextThemeWrapper &&
                ((ContextThemeWrapper) baseContext).getThemeResId() == themeOverlay;

        // The isWrapped check keeps a context that already carries this overlay from being wrapped
        // a second time.
        if (themeOverlay != 0 && !isWrapped) {
            // Apply overlay theme
            ContextThemeWrapper wrapper = new ContextThemeWrapper(baseContext, themeOverlay);

            // Get the theme set on the view itself
            TypedArray ta3 = baseContext.obtainStyledAttributes(
                    set,
                    THEME_ATTRS);

            int primeTheme = ta3.getResourceId(0, 0);
            int defaultTheme = ta3.getResourceId(1, 0);
            ta3.recycle();

            // Prefer android:theme, fall back to the app's theme attribute, and apply it over the overlay
            int theme = primeTheme != 0 ? primeTheme : defaultTheme;
            if (theme != 0) {
                // force=true makes the view's theme values override those the overlay set.
                wrapper.getTheme().applyStyle(theme, true);
            }
            return wrapper;
        } else {
            return baseContext;
        }
    }
}
