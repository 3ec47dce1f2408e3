/*
 * Label showing a stored duration, passed through adjustElapsed with an optional unit, inside
 * template w5j7. It shares keys and template with AmountLabel; the two differ only in
 * adjustElapsed versus adjustRemaining and in model name.
 */
package app.label;

import android.content.Context;

import com.priteria.multitimer.R;

import registry.EnumRegistry;
import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.Durations;
import app.duration.DurationFormat;
import app.duration.FormattedDuration;
import app.rd.ValueReader;
import util.Checks;

public final class TotalLabel implements Label {

    public final Duration amount;
    public final DurationFormat unit;

    public TotalLabel(Duration duration, DurationFormat durationFormat) {
        this.amount = duration;
        this.unit = durationFormat;
    }

    public TotalLabel(ValueReader reader) {
        Checks.checkParameter(reader, "source");
        DurationFormat durationFormat;
        Duration value = (Duration) reader.getTyped("ls6v", DefaultHelper.DEFAULT_HELPER);
        Checks.checkNotNull(value);
        this.amount = value;
        // A missing format string leaves unit null, and FormattedDuration receives that null as
        // is.
        String s = reader.getString("kz2i");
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
        FormattedDuration formattedDuration = new FormattedDuration(Durations.adjustElapsed(this.amount), this.unit);
        String string = context.getString(R.string.w5j7, formattedDuration.formatFor(context));
        Checks.checkExpression(string, "getString(...)");
        return string;
    }
}
