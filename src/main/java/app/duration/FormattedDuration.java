/*
 * Pairs a Duration with an optional DurationFormat and renders it either with an Android context
 * through RDReader.format or, in toString, through DurationFormatter.DEFAULT using the format's
 * unit list. A null format falls back to DurationFormat.DEFAULT in both paths.
 */
package app.duration;

import android.content.Context;

import registry.Registry;
import util.Checks;
import timer2.RDReader;

public final class FormattedDuration {

    public static final RDReader FORMATTER;
    public static final Registry PARSER;
    public DurationFormat format;
    public Duration value;

    static {
        FORMATTER = new RDReader(26, 0);
        PARSER = new Registry(16);
    }

    /**
     * The value must be non-null; the format may be null.
     */
    public FormattedDuration(final Duration value, final DurationFormat format) {
        Checks.checkNotNullParameter(value, "value");
        this.value = value;
        this.format = format;
    }

    public final String formatFor(final Context context) {
        Checks.checkNotNullParameter(context, "context");
        final Duration duration = this.value;
        DurationFormat durationFormat = this.format;
        if (durationFormat == null) {
            durationFormat = DurationFormat.DEFAULT;
        }
        return RDReader.format(context, duration, durationFormat);
    }

    @Override
    public final String toString() {
        DurationFormat durationFormat = this.format;
        if (durationFormat == null) {
            durationFormat = DurationFormat.DEFAULT;
        }
        final Duration duration = this.value;
        Checks.checkNotNullParameter(duration, "duration");
        Checks.checkNotNullParameter(durationFormat, "format");
        return DurationFormatter.DEFAULT.format(duration, durationFormat.getUnits());
    }

    /**
     * Leaves value and format null; value must be set before toString, which checks it and fails
     * on null.
     */
    public FormattedDuration() {
    }
}
