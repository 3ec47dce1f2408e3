/*
 * Holds the shared number symbols and per-thread DecimalFormat slots used by Duration.toString;
 * the ThreadLocals start empty and Duration fills them on first use.
 */
package app.duration;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class FormatCache {

    public static final ThreadLocal[] FORMAT_CACHE;
    public static final DecimalFormatSymbols SCIENTIFIC_SYMBOLS;
    public static final ThreadLocal SINGLE_FORMAT_CACHE;
    public static final DecimalFormatSymbols SIGNED_EXPONENT_SYMBOLS;

    static {
        // Locale.ROOT fixes the decimal point to '.' whatever the device locale; the two symbol
        // sets differ only in the exponent separator.
        final DecimalFormatSymbols scientific_SYMBOLS = new DecimalFormatSymbols(Locale.ROOT);
        scientific_SYMBOLS.setExponentSeparator("e");
        SCIENTIFIC_SYMBOLS = scientific_SYMBOLS;
        final DecimalFormatSymbols signed_EXPONENT_SYMBOLS = new DecimalFormatSymbols(Locale.ROOT);
        signed_EXPONENT_SYMBOLS.setExponentSeparator("e+");
        SIGNED_EXPONENT_SYMBOLS = signed_EXPONENT_SYMBOLS;
        // One slot per fraction-digit count, 0 to 3.
        final Object[] array = new ThreadLocal[4];
        for (int i = 0; i < 4; ++i) {
            array[i] = new ThreadLocal();
        }
        FORMAT_CACHE = (ThreadLocal[])array;
        SINGLE_FORMAT_CACHE = new ThreadLocal();
    }
}
