/*
 * Immutable span of time stored as a signed count of milliseconds, with arithmetic, comparison,
 * unit conversion and a compact text form. Conversions go through AppUtilsKt.convertDurationUnit
 * in both directions, so every other unit is derived from millis. toString picks the largest
 * fitting unit, formats the amount with per-thread DecimalFormat instances kept in FormatCache,
 * and appends a short unit suffix.
 */
package app.duration;

import androidx.datastore.preferences.protobuf.s1_2;

import app.helpers.AppUtilsKt;
import util.Checks;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.TimeUnit;

public final class Duration implements Comparable {

    public static final Duration ZERO = new Duration(0L);
    public final long millis;

    public Duration(long millis) {
        this.millis = millis;
    }

    /**
     * Converts the amount to milliseconds and truncates the result to a whole long; the unit check
     * runs only after that conversion.
     */
    public Duration(final int n, final TimeUnit timeUnit) {
        this((long)AppUtilsKt.convertDurationUnit(n, timeUnit, TimeUnit.MILLISECONDS));
        Checks.checkNotNullParameter(timeUnit, "unit");
    }

    public final int compareDuration(Duration duration) {
        Checks.checkNotNullParameter(duration, "other");
        return Checks.compare(this.millis, duration.millis);
    }

    /**
     * Plain double division: dividing by a zero duration gives Infinity, or NaN when both are
     * zero, rather than throwing.
     */
    public final double divide(Duration duration) {
        Checks.checkNotNullParameter(duration, "other");
        return this.millis / (double)duration.millis;
    }

    public final boolean isNegative() {
        return this.millis < 0L;
    }

    /**
     * Casts without checking, so comparing with anything other than a Duration throws
     * ClassCastException.
     */
    @Override
    public final int compareTo(Object o) {
        return this.compareDuration((Duration)o);
    }

    /**
     * Uses plain long arithmetic, so results past the long range wrap around; plus behaves the
     * same way.
     */
    public final Duration minus(Duration duration) {
        Checks.checkNotNullParameter(duration, "other");
        return new Duration(this.millis - duration.millis);
    }

    public final Duration plus(Duration duration) {
        Checks.checkNotNullParameter(duration, "other");
        return new Duration(this.millis + duration.millis);
    }

    @Override
    public final boolean equals(Object o) {
        boolean b = false;
        if (o != null && o instanceof Duration && this.millis == ((Duration)o).millis) {
            b = true;
        }
        return b;
    }

    public final double toUnit(TimeUnit timeUnit) {
        Checks.checkNotNullParameter(timeUnit, "unit");
        return AppUtilsKt.convertDurationUnit(this.millis, TimeUnit.MILLISECONDS, timeUnit);
    }

    /**
     * The cast truncates toward zero, so a converted value of 1.5 becomes 1 and -1.5 becomes -1.
     */
    public final long toLong(TimeUnit timeUnit) {
        Checks.checkNotNullParameter(timeUnit, "unit");
        return (long)this.toUnit(timeUnit);
    }

    /**
     * Under long arithmetic Long.MIN_VALUE negates to itself.
     */
    public final Duration unaryMinus() {
        return new Duration(-this.millis);
    }

    /**
     * Folds the high 32 bits into the low ones, the same way Long.hashCode does.
     */
    @Override
    public final int hashCode() {
        final long millis = this.millis;
        return (int)(millis ^ millis >>> 32);
    }

    /**
     * The text is the amount in one unit plus a suffix, with the sign kept, e.g. -1500 ms becomes
     * "-1.50s" and 90 minutes (5400000 ms) becomes "90.0m".
     */
    @Override
    public final String toString() {
        String string;
        if (this.millis == 0L) {
            string = "0s";
        }
        else {
            Duration duration;
            if (this.isNegative()) {
                duration = this.unaryMinus();
            }
            else {
                duration = this;
            }
            final TimeUnit milliseconds = TimeUnit.MILLISECONDS;
            final double absMillis = duration.toLong(milliseconds);
            TimeUnit unit;
            // Very large durations are printed in scientific notation
            boolean scientific = false;
            // Each threshold lets a unit reach 1000 of itself before the next one takes over, e.g.
            // 120000 ms stays in seconds as "120s" and only 1000000 ms or more switches to
            // minutes.
            if (absMillis < 1000.0D) {
                unit = TimeUnit.MILLISECONDS;
            }
            else if (absMillis < 1.0E6) {
                unit = TimeUnit.SECONDS;
            }
            else if (absMillis < 6.0E7D) {
                unit = TimeUnit.MINUTES;
            }
            else if (absMillis < 3.6E9D) {
                unit = TimeUnit.HOURS;
            }
            else if (absMillis < 8.64E14D) {
                unit = TimeUnit.DAYS;
            }
            else {
                unit = TimeUnit.DAYS;
                scientific = true;
            }
            // Uses this rather than the absolute copy so the formatted amount keeps its sign.
            final double amount = this.toUnit(unit);
            final StringBuilder sb = new StringBuilder();
            String s3;
            if (scientific) {
                // DecimalFormat is not thread-safe, so each thread lazily builds and keeps its own
                // scientific formatter with two fraction digits.
                final ThreadLocal single_FORMAT_CACHE = FormatCache.SINGLE_FORMAT_CACHE;
                Object format = single_FORMAT_CACHE.get();
                if (format == null) {
                    format = new DecimalFormat("0E0", FormatCache.SCIENTIFIC_SYMBOLS);
                    ((DecimalFormat)format).setMinimumFractionDigits(2);
                    single_FORMAT_CACHE.set(format);
                }
                final DecimalFormat decimalFormat = (DecimalFormat)format;
                DecimalFormatSymbols decimalFormatSymbols;
                // The symbols are set on every call because one cached formatter serves both
                // cases: magnitudes of at least 1 print their exponent after "e+", e.g. 1e7 days
                // gives "1.00e+7d", while smaller ones use "e" so a negative exponent reads "e-".
                if (amount < 1.0 && amount > -1.0) {
                    decimalFormatSymbols = FormatCache.SCIENTIFIC_SYMBOLS;
                }
                else {
                    decimalFormatSymbols = FormatCache.SIGNED_EXPONENT_SYMBOLS;
                }
                decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
                final String format2 = decimalFormat.format(amount);
                Checks.checkNotNullExpressionValue(format2, "format(...)");
                s3 = format2;
            }
            else {
                // Fewer fraction digits as the amount grows, keeping about three significant
                // digits: below 1 gets 3, below 10 gets 2, below 100 gets 1, otherwise none, e.g.
                // 1.5 s prints "1.50s" and 12.34 s prints "12.3s".
                final double abs = Math.abs(amount);
                int n;
                if (abs < 1.0) {
                    n = 3;
                }
                else if (abs < 10.0) {
                    n = 2;
                }
                else if (abs < 100.0) {
                    n = 1;
                }
                else {
                    n = 0;
                }
                // Formatters are cached per thread and per fraction-digit count, one slot for each
                // n from 0 to 3, with HALF_UP rounding so an amount of 12.25 prints as 12.3 where
                // the default HALF_EVEN would give 12.2.
                final ThreadLocal[] format_CACHE = FormatCache.FORMAT_CACHE;
                DecimalFormat decimalFormat2;
                if (n < format_CACHE.length) {
                    final ThreadLocal threadLocal = format_CACHE[n];
                    Object format3;
                    if ((format3 = threadLocal.get()) == null) {
                        format3 = new DecimalFormat("0", FormatCache.SCIENTIFIC_SYMBOLS);
                        if (n > 0) {
                            ((DecimalFormat)format3).setMinimumFractionDigits(n);
                        }
                        ((DecimalFormat)format3).setRoundingMode(RoundingMode.HALF_UP);
                        threadLocal.set(format3);
                    }
                    decimalFormat2 = (DecimalFormat)format3;
                }
                else {
                    decimalFormat2 = new DecimalFormat("0", FormatCache.SCIENTIFIC_SYMBOLS);
                    if (n > 0) {
                        decimalFormat2.setMinimumFractionDigits(n);
                    }
                    decimalFormat2.setRoundingMode(RoundingMode.HALF_UP);
                }
                final String format4 = decimalFormat2.format(amount);
                Checks.checkNotNullExpressionValue(format4, "format(...)");
                s3 = format4;
            }
            sb.append(s3);
            String suffix;
            switch (unit) {
                case NANOSECONDS:
                    suffix = "ns";
                    break;
                case MICROSECONDS:
                    suffix = "us";
                    break;
                case MILLISECONDS:
                    suffix = "ms";
                    break;
                case SECONDS:
                    suffix = "s";
                    break;
                case MINUTES:
                    suffix = "m";
                    break;
                case HOURS:
                    suffix = "h";
                    break;
                case DAYS:
                    suffix = "d";
                    break;
                default:
                    throw new s1_2(0);
            }
            string = sb.append(suffix).toString();
        }
        return string;
    }
}
