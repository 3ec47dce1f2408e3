/*
 * Label showing a stored duration and optional unit in template xug6, with no adjustRemaining or
 * adjustElapsed step. It uses the same storage keys as AmountLabel and TotalLabel.
 */
package app.label;

import android.content.Context;

import com.priteria.multitimer.R;

import registry.EnumRegistry;
import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.DurationFormat;
import app.duration.FormattedDuration;
import app.rd.ValueReader;
import util.Checks;

public final class DurationLabel implements Label {

    public final Duration amount;
    public final DurationFormat unit;

    public DurationLabel(ValueReader reader) {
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
        // The amount is formatted exactly as stored.
        FormattedDuration formattedDuration = new FormattedDuration(this.amount, this.unit);
        String string = context.getString(R.string.xug6, formattedDuration.formatFor(context));
        Checks.checkExpression(string, "getString(...)");
        return string;
    }
}
