/*
 * Static ICU helpers for naming a period unit: measure builds the Measure that gets formatted, and
 * numberSymbol gives the digit text to strip from it.
 */
package ui.purchase;

import android.icu.text.NumberFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;

/**
 * ICU calls used to name a period unit: "1 week" is formatted and the number is stripped off.
 */
public final class PeriodHelper {

    private PeriodHelper() {
    }

    /**
     * How the format writes the number 1, the part stripped from "1 unit".
     */
    public static String numberSymbol(NumberFormat format) {
        // Depends on the locale: Latin digits give "1", and other numbering systems give their own
        // digit.
        return format.format(1L);
    }

    /**
     * Nothing needs setting up before measure; kept because the caller calls it.
     */
    public static void prepare() {
    }

    public static Measure measure(int number, MeasureUnit unit) {
        return new Measure(number, unit);
    }
}
