/*
 * Timer settings with a color scheme, a label, a sound duration and an alarm format, each starting
 * from a default. copy builds a new instance, copies the extras entries into its own map and
 * assigns every field. The field values themselves are shared between the two instances, not
 * duplicated.
 */
package app.editor3;

import androidx.annotation.NonNull;

import color.ArgbColor;
import app.duration.Duration;
import app.duration.DurationFormat;

public final class TimerSettings extends SettingsBase {

    @NonNull
    public ArgbColor colorScheme = ArgbColor.TRANSPARENT;

    @NonNull
    public String label = "";

    @NonNull
    public Duration sound = Duration.ZERO;

    @NonNull
    public DurationFormat alarm;

    public TimerSettings() {
        // null check on the companion instance before reading the default
        DurationFormat.PARSER.getClass();
        alarm = DurationFormat.DEFAULT;
    }

    @Override
    public @NonNull SettingsBase copy() {
        TimerSettings ts = new TimerSettings();
        ts.extras.putAll(extras);
        ts.version = version;
        ts.colorScheme = colorScheme;
        ts.label = label;
        ts.sound = sound;
        ts.alarm = alarm;
        return ts;
    }

}
