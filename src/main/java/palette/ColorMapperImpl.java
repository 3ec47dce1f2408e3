/*
 * Maps an item's ArgbColor to drawn colors for one theme, decided once in the constructor from the
 * context's night flag. Most public methods are aliases of resolve, textColor, separatorColor or
 * fillColor, so each view can call the name it uses. Only colorFor(ArgbColor) and the text methods
 * run the contrast loop in readable, and that loop does work on the light theme alone.
 */
package palette;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.priteria.multitimer.R;

import color.ArgbColor;
import util.Checks;

/**
 * Maps an item's stored color to the colors its views draw, for the light or dark theme of the
 * context it was made with. The item color itself tints icons, progress and time; text drawn in
 * that color is pulled toward the theme's text contrast (darker on light, lighter on dark) so it
 * stays readable; on the light theme, time, icons and text too pale for a running item's fill
 * are darkened until they read; separators are the color at 40% opacity; the fill behind a
 * running or stopped item depends only on that state.
 */
public final class ColorMapperImpl implements ColorResolver {

    /** How far text is moved from the item color toward black (light theme) or white (dark). */
    private static final float TEXT_CONTRAST = 0.3F;
    private static final int SEPARATOR_ALPHA = 0x66;

    public final Context context;
    public final boolean night;
    /** The theme's content colors, for the state texts an item shows (COMPLETED, Пауза, WAIT). */
    public final Integer primaryColor;
    public final Integer secondaryColor;
    public final Integer accentColor;

    public ColorMapperImpl(Context context) {
        Checks.checkNotNullParameter(context, "context");
        this.context = context;
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        this.night = uiMode == Configuration.UI_MODE_NIGHT_YES;
        this.primaryColor = ContextCompat.getColor(context, R.color.content_primary);
        this.secondaryColor = ContextCompat.getColor(context, R.color.content_secondary);
        this.accentColor = ContextCompat.getColor(context, R.color.content_accent);
    }

    // ---- the item color as drawn ----

    public int resolve(ArgbColor color) {
        Checks.checkNotNullParameter(color, "color");
        // Returns the stored ARGB as it is; every alias in this group draws the item color
        // unchanged.
        return color.argb;
    }

    public int map(ArgbColor color) {
        return resolve(color);
    }

    public int mapColor(ArgbColor color) {
        return resolve(color);
    }

    public int toArgb(ArgbColor color) {
        return resolve(color);
    }

    public int getColorRes(ArgbColor color) {
        return resolve(color);
    }

    public int colorFor(ArgbColor color) {
        return readable(resolve(color));
    }

    /** On the light theme, darkens a color toward black until it has contrast 3 on the fill. */
    private int readable(int argb) {
        // calculateContrast needs an opaque background, so the translucent running fill is
        // composited over white first. This fill is used even for items that are not running.
        int fill = ColorUtils.compositeColors(fillColor(true), Color.WHITE);
        float dark = 0F;
        // The test uses an opaque copy so the color's own alpha does not change the measured
        // contrast; the result gets that alpha back.
        int opaque = argb | 0xFF000000;
        // Each pass blends 5% more black, and near-black has contrast well above 3 on the light
        // fill, so the loop ends. Example: pure white on the light theme stops about half-way,
        // near mid grey. On the dark theme the loop never runs.
        while (!night && ColorUtils.calculateContrast(ColorUtils.blendARGB(opaque, Color.BLACK, dark), fill) < 3) {
            dark += 0.05F;
        }
        return ColorUtils.setAlphaComponent(ColorUtils.blendARGB(argb, Color.BLACK, dark), Color.alpha(argb));
    }

    public int accentColor(ArgbColor color) {
        return resolve(color);
    }

    public int tint(ArgbColor color) {
        return resolve(color);
    }

    public int tintColor(ArgbColor color) {
        return resolve(color);
    }

    public int tintFor(ArgbColor color) {
        return resolve(color);
    }

    public int tintColorFor(ArgbColor color) {
        return resolve(color);
    }

    public int resolveLine(ArgbColor color) {
        return resolve(color);
    }

    public int badgeColor(ArgbColor color) {
        return resolve(color);
    }

    public int fillColorFor(ArgbColor color) {
        return resolve(color);
    }

    // ---- text in the item color ----

    public int textColor(ArgbColor color) {
        int argb = resolve(color);
        int toward = night ? Color.WHITE : Color.BLACK;
        // Example: black on the dark theme moves 30% toward white, to grey 76 per channel, and
        // readable leaves it there. On the light theme the blended color still goes through the
        // contrast loop.
        int blended = readable(ColorUtils.blendARGB(argb, toward, TEXT_CONTRAST));
        // The item color's alpha is restored, since blending toward an opaque black or white
        // changes it.
        return ColorUtils.setAlphaComponent(blended, Color.alpha(argb));
    }

    public int textColorFor(ArgbColor color) {
        return textColor(color);
    }

    public int labelColor(ArgbColor color) {
        return textColor(color);
    }

    public int labelColorFor(ArgbColor color) {
        return textColor(color);
    }

    public int markColor(ArgbColor color) {
        return textColor(color);
    }

    public int getMarkColor(ArgbColor color) {
        return textColor(color);
    }

    public int nameColor(ArgbColor color) {
        return textColor(color);
    }

    // ---- separators ----

    public int separatorColor(ArgbColor color) {
        // Replaces whatever alpha the item color had, so translucent and opaque item colors give
        // equally faint separators.
        return ColorUtils.setAlphaComponent(resolve(color), SEPARATOR_ALPHA);
    }

    public int separatorColorFor(ArgbColor color) {
        return separatorColor(color);
    }

    // ---- the fill behind an item: running or not ----

    /** A faint neutral fill behind a running item; none behind one that is not running. */
    public int fillColor(boolean active) {
        if (!active) {
            return Color.TRANSPARENT;
        }
        return night ? 0x1FFFFFFF : 0x14000000;
    }

    public int fillFor(boolean active) {
        return fillColor(active);
    }

    /**
     * Overloads colorFor(ArgbColor): a boolean argument picks this one, which returns the fill,
     * not an item color.
     */
    public int colorFor(boolean active) {
        return fillColor(active);
    }

    public int baseColor(boolean active) {
        return fillColor(active);
    }

    public int resolveFill(boolean active) {
        return fillColor(active);
    }
}
