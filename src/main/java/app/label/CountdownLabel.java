/*
 * Label counting down to a target date. Each format call reads the clock, so the text changes
 * between calls. It passes the result through adjustRemaining and the optional unit and wraps it
 * in template hjr1.
 */
package app.label;

import android.content.Context;

import com.priteria.multitimer.R;

import registry.EnumRegistry;
import app.duration.Duration;
import app.duration.Durations;
import app.duration.DurationFormat;
import app.duration.FormattedDuration;
import app.rd.ValueReader;
import util.Checks;

import java.util.Date;

public final class CountdownLabel implements Label, RenderState {

    public final Date date;
    public final DurationFormat unit;

    public CountdownLabel(Date date, DurationFormat durationFormat) {
        this.date = date;
        this.unit = durationFormat;
    }

    public CountdownLabel(ValueReader reader) {
        Checks.checkParameter(reader, "source");
        DurationFormat durationFormat;
        Date value = reader.getDate("i1xk");
        Checks.checkNotNull(value);
        this.date = value;
        // A missing format string leaves unit null.
        String s = reader.getString("c8vu");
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
        // Date.getTime is in milliseconds, so target 10:05:00 and now 10:00:00 give a Duration of
        // 300000. A target already past gives a negative value to adjustRemaining.
        long v = new Date().getTime();
        long v2 = this.date.getTime();
        FormattedDuration formattedDuration = new FormattedDuration(Durations.adjustRemaining(new Duration(v2 - v)), this.unit);
        String string = context2.getString(R.string.hjr1, formattedDuration.formatFor(context2));
        Checks.checkExpression(string, "getString(...)");
        return string;
    }
}
