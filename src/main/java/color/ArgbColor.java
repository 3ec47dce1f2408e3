/*
 * Wraps one packed ARGB int as an immutable value whose equality and hash are that int. It renders
 * the int as text: a "#" followed by the alpha, red, green and blue channels, in that order, each
 * converted by ModuleBase.toHexPair. toString returns that text upper-cased.
 */
package color;

import android.graphics.Color;

import registry.EnumRegistry;

import storage.ModuleBase;

import util.Checks;

import java.util.Locale;

public final class ArgbColor {
    public ArgbColor(int color) {
        this.argb = color;
    }

    public final int argb;

    /**
     * Alpha comes first, so 0x80FF0000 gives "#" followed by the pairs for 128, 255, 0 and 0.
     */
    public final String toHex() {
        int a = Color.alpha(argb);
        int r = Color.red(argb);
        int g = Color.green(argb);
        int b = Color.blue(argb);
        return "#" + ModuleBase.toHexPair(a) + ModuleBase.toHexPair(r) + ModuleBase.toHexPair(g) + ModuleBase.toHexPair(b);
    }

    /**
     * Packed value 0 has every channel at zero, alpha included.
     */
    public static final ArgbColor TRANSPARENT = new ArgbColor(0);

    @Override
    public final boolean equals(Object other) {
        // Equal only when the packed ints match, which keeps it consistent with hashCode returning
        // that int.
        return (other != null && other instanceof ArgbColor) && this.argb == ((ArgbColor) other).argb;
    }

    @Override
    public final int hashCode() {
        return argb;
    }

    @Override
    public final String toString() {
        String s = toHex();
        // Locale.ROOT makes the upper-casing independent of the device locale.
        Locale l = Locale.ROOT;
        Checks.checkValue(l, "ROOT");
        String s2 = s.toUpperCase(l);
        Checks.checkValue(s2, "toUpperCase(...)");
        return s2;
    }

    public static final EnumRegistry DEFAULT_SHADE = new EnumRegistry(10);
}
