/*
 * Turns a duration into text: a sequence of parts, each written as its absolute amount followed by
 * a unit name, with a space between parts. format splits the duration with
 * ArgsBuilder.splitDuration into a list of TimedUnit parts. formatUnits then walks that list once,
 * appending to a builder shared by every call on the same instance. Unit names come from RDReader:
 * short names when no Context is held, localized ones otherwise. maxUnits can cap how many parts
 * appear, and one minus sign goes in front when any day, hour, minute or second part is negative.
 */
package app.duration;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import app.job.ArgsBuilder;
import util.Checks;
import text.StringUtils;
import timer2.RDReader;

public final class DurationFormatter {
    public static final TimeUnit2[] DEFAULT_UNITS = new TimeUnit2[] {TimeUnit2.DAY, TimeUnit2.HOUR, TimeUnit2.MINUTE, TimeUnit2.SECOND};

    /**
     * Shared instance built without a Context, so it uses RDReader short names and, unless units
     * is reassigned, DEFAULT_UNITS. Callers on several threads share its builder, which is why
     * formatUnits is synchronized.
     */
    public static final DurationFormatter DEFAULT = new DurationFormatter();

    public TimeUnit2[] units = DEFAULT_UNITS;
    /**
     * Zero, the default, means no cap. A positive value limits how many parts are appended,
     * counted from the first non-zero part in list order.
     */
    public int maxUnits;

    public final char separator = ' ';

    public final StringBuilder builder = new StringBuilder();
    public final Context context;

    public DurationFormatter(Context context, TimeUnit2[] units) {
        Checks.checkNotNullParameter(context, "context");
        Checks.checkNotNullParameter(units, "units");
        this.context = context;
        this.units = units;
    }

    public DurationFormatter() {
        context = null;
    }

    public final String format(Duration duration) {
        Checks.checkNotNullParameter(duration, "duration");
        return formatUnits(ArgsBuilder.splitDuration(duration, this.units));
    }

    /**
     * The given units apply to this call only; the units field is left as it is.
     */
    public final String format(Duration duration, TimeUnit2[] units) {
        Checks.checkNotNullParameter(duration, "duration");
        Checks.checkNotNullParameter(units, "units");
        return formatUnits(ArgsBuilder.splitDuration(duration, units));
    }

    /**
     * Synchronized because every call clears and reuses the one builder field, so two
     * unsynchronized calls would mix their parts. A MILLISECOND entry is never printed by itself;
     * it only supplies the fraction in the SECOND case.
     */
    public final synchronized String formatUnits(List list) {
        int n = 0;
        this.builder.setLength(0);
        boolean negateValue = false;
        for (TimedUnit it : (List<TimedUnit>) list) {
            switch (it.unit) {
                case DAY:
                case HOUR:
                case MINUTE: {
                    // Zero day, hour and minute parts leave no text, so 0 days and 2 hours gives
                    // just the hour part.
                    if (it.millis == 0L) continue;
                    String string = new StringBuilder().append(Math.abs(it.millis)).append(this.context == null ? RDReader.getShortName(it.unit) : RDReader.getLocalizedName(this.context, it.unit)).toString();
                    if (this.maxUnits == 0 || n < this.maxUnits) {
                        n++;
                        this.builder.append(string).append(this.separator);
                    }
                    // The sign is noted even when the cap dropped this part, and it is written
                    // once at the front at the end rather than on each part.
                    if (!(it.millis < 0L)) continue;
                    negateValue = true;
                    continue;
                }
                case SECOND: {
                    // A millisecond part, if present, is shown as the fraction of the seconds.
                    Iterator iterator = ((Iterable) list).iterator();
                    TimedUnit timedUnitMS = null;
                    while (iterator.hasNext()) {
                        TimedUnit candidate = (TimedUnit) iterator.next();
                        if (candidate.unit != TimeUnit2.MILLISECOND) continue;
                        timedUnitMS = candidate;
                        break;
                    }
                    // The fraction is used only if there is room for two more parts under the cap,
                    // yet it counts as one part. With maxUnits 2 and one part already written, 1 +
                    // 2 = 3 exceeds 2, so the seconds fall back to a whole number below.
                    if (timedUnitMS != null && (this.maxUnits == 0 || n + 2 <= this.maxUnits)) {
                        // Milliseconds are padded to three characters, so, for example, 7 ms takes
                        // three places after the point rather than one.
                        String padded = StringUtils.padStart(String.valueOf(Math.abs(timedUnitMS.millis)), 3);
                        String string = new StringBuilder().append(Math.abs(it.millis)).append('.').append(padded).append(this.context == null ? RDReader.getShortName(it.unit) : RDReader.getLocalizedName(this.context, it.unit)).toString();
                        if (this.maxUnits == 0 || n < this.maxUnits) {
                            n++;
                            this.builder.append(string).append(this.separator);
                        }
                        if (!(it.millis < 0L)) continue;
                        negateValue = true;
                        continue;
                    }
                    // Zero seconds are dropped once anything has been written. They are kept while
                    // the builder is still empty, so an all-zero duration whose list holds a
                    // SECOND entry still yields a seconds part instead of an empty string.
                    if (it.millis == 0L && this.builder.length() != 0) continue;
                    String string3 = new StringBuilder().append(Math.abs(it.millis)).append(this.context == null ? RDReader.getShortName(it.unit) : RDReader.getLocalizedName(this.context, it.unit)).toString();
                    if (this.maxUnits == 0 || n < this.maxUnits) {
                        n++;
                        this.builder.append(string3).append(this.separator);
                    }
                    if (!(it.millis < 0L)) continue;
                    negateValue = true;
                    continue;
                }
                default:
                    continue;
            }
        }
        // Only a non-empty result loses its trailing separator and gets the sign; when nothing was
        // appended, the result is an empty string with no minus sign.
        if (this.builder.length() > 0) {
            this.builder.setLength(this.builder.length() - 1);
            if (negateValue) {
                this.builder.insert(0, "-");
            }
        }
        String string = this.builder.toString();
        Checks.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
