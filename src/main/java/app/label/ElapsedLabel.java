/*
 * Label holding a date and optional unit. Each format call computes date minus now, passes it
 * through adjustRemaining and returns the formatted text with no surrounding template.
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

public final class ElapsedLabel implements Label, RenderState {

    public final Date date;
    public final DurationFormat unit;

    public ElapsedLabel(Date date, DurationFormat durationFormat) {
        this.date = date;
        this.unit = durationFormat;
    }

    public ElapsedLabel(ValueReader reader) {
        Checks.checkParameter(reader, "source");
        DurationFormat durationFormat;
        Date value = reader.getDate("bp9a");
        Checks.checkNotNull(value);
        this.date = value;
        // A missing format string leaves unit null.
        String s = reader.getString("cn7b");
        if (s != null) {
            durationFormat = EnumRegistry.parse(s);
        } else {
            durationFormat = null;
        }
        this.unit = durationFormat;
    }

    @Override
    public final String format(Context context) {
        Checks.checkParameter(context, "context");
        // Both values are in milliseconds. For example, date 09:59:00 and now 10:00:00 give
        // -60000.
        long v = new Date().getTime();
        long v2 = this.date.getTime();
        return new FormattedDuration(Durations.adjustRemaining(new Duration(v2 - v)), this.unit).formatFor(context);
    }
}
