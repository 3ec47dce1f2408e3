/*
 * Builds a one-line label for an instrument: its display name, followed by a comma and the
 * formatted duration for the two timer contract kinds. nameOf supplies the name, falling back to a
 * name derived from the model type when the instrument's own name is empty.
 */
package app.editor.buttons2;

import android.content.Context;

import app.duration.Duration;
import app.duration.DurationFormat;
import app.duration.DurationFormatter;
import app.model3.IntervalTimer;
import app.widget2.WidgetUtils;

import events.Instance;

import model.TransactionalEntity;

import timer.TimerController;
import timer.model2.TimerContract;

import util.Checks;

public final class InstrumentLabel {
    public final Instance instrument;

    public InstrumentLabel(Instance instrument) {
        Checks.checkNotNullParameter(instrument, "inst");
        this.instrument = instrument;
    }

    public String describe(Context context) {
        Checks.checkNotNullParameter(context, "context");

        // A timer.model2.TimerContract must also be a TimerController, and its duration is
        // formatted in the units of its duration limit. For example, with name "Tea" and formatter
        // output "5 min" the label is "Tea, 5 min".
        if (instrument instanceof TimerContract) {
            TimerController timer = (TimerController) instrument;
            Duration duration = timer.getDuration();
            DurationFormat format = timer.getDurationLimit();
            String durationText = new DurationFormatter(context, DurationFormatter.DEFAULT_UNITS).format(duration, format.getUnits());
            return nameOf(context, instrument) + ", " + durationText;
        } else if (instrument instanceof timer3.TimerContract) {
            IntervalTimer timer = (IntervalTimer) instrument;
            Duration duration = timer.getTotalDuration();
            DurationFormat format = timer.getOptions();
            String durationText = new DurationFormatter(context, DurationFormatter.DEFAULT_UNITS).format(duration, format.getUnits());
            return nameOf(context, instrument) + ", " + durationText;
        } else {
            return nameOf(context, instrument);
        }
    }

    public static String nameOf(Context context, Instance instance) {
        String name = instance.getName();
        // getName must not return null. An empty name requires the instance to be a
        // TransactionalEntity so its entity type can be resolved.
        if (name.length() == 0) {
            name = WidgetUtils.resolveModelName(context, ((TransactionalEntity) instance).entity.getType());
        }
        return name;
    }
}
