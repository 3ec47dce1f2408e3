/*
 * Label holding a date and optional unit. Each format call measures now minus the date, passes it
 * through adjustElapsed and returns the formatted text with no template.
 */
package app.label;

import android.content.Context;

import registry.EnumRegistry;
import app.duration.Duration;
import app.duration.Durations;
import app.duration.DurationFormat;
import app.duration.FormattedDuration;
import app.rd.ValueReader;
import util.Checks;

import java.util.Date;

public final class SinceLabel implements Label, RenderState {

    public final Date date;
    public final DurationFormat unit;

    public SinceLabel(Date date, DurationFormat durationFormat) {
        this.date = date;
        this.unit = durationFormat;
    }

    public SinceLabel(ValueReader reader) {
        Checks.checkParameter(reader, "source");
        DurationFormat durationFormat;
        Date value = reader.getDate("kv6a");
        Checks.checkNotNull(value);
        this.date = value;
        // A missing format string leaves unit null.
        String s = reader.getString("f3qb");
        if (s != null) {
            durationFormat = EnumRegistry.parse(s);
        } else {
            durationFormat = null;
        }
        this.unit = durationFormat;
    }

    @Override
    public final String format(Context context) {
        Context context2 = context;
        Checks.checkParameter(context2, "context");
        // For example, now 10:00:00 and date 09:30:00 give 1800000 ms; a future date gives a
        // negative value.
        long v = new Date().getTime();
        long v2 = this.date.getTime();
        return new FormattedDuration(Durations.adjustElapsed(new Duration(v - v2)), this.unit).formatFor(context2);
    }
}
