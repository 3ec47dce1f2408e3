/*
 * Holds one timer's settings and progress as public mutable fields. The no-argument constructor
 * sets a transparent colour, an empty name and zero durations. The record constructor reads every
 * field from a GetRecordTask by short key, and bindTo writes the same keys back, so a field added
 * here needs matching entries in both and in clone. TimerController and StateSetter read and write
 * these fields directly.
 */
package app.timer2;

import color.ArgbColor;
import app.rd.FieldTypes;
import app.rd.RdStore;
import app.duration.DefaultHelper;
import app.duration.Duration;
import app.icons.Resource;
import model.TaskHolder;
import app.remote.ResourceFactory;
import app.schedule.EventData;
import sound.SoundConfig;
import stopwatch.StopwatchSnapshot;
import app.storage.GetRecordTask;

public final class TimerState extends EventData {

    public ArgbColor type;
    public String name;
    public Resource icon;
    public SoundConfig startSound, endSound;

    public Duration workDuration;
    public Duration breakDuration;
    public Duration longBreakDuration;
    /**
     * 0 disables long breaks; a positive n makes every break index divisible by 2n a long break.
     */
    public int longBreakInterval;
    /**
     * Odd values are work intervals and even values are breaks; start sets it to 1 and
     * nextInterval increments it.
     */
    public int intervalIndex;
    /**
     * Stopwatch snapshot written by TimerController.onDeactivate and restored in its constructor.
     */
    public StopwatchSnapshot intervalState;
    /**
     * Work time completed earlier in the current cycle; nextInterval zeroes it when a cycle ends.
     */
    public Duration workedTime;

    /**
     * icon, both sounds and intervalState stay null here.
     */
    public TimerState() {
        type = ArgbColor.TRANSPARENT;
        name = "";
        workDuration = Duration.ZERO;
        breakDuration = Duration.ZERO;
        longBreakDuration = Duration.ZERO;
        workedTime = Duration.ZERO;
    }

    public TimerState(GetRecordTask it) {
        super(it);
        type = (ArgbColor) it.getTyped("d8ww", ArgbColor.DEFAULT_SHADE);
        name = (String) it.getTyped("ff9q", FieldTypes.STRING_TYPE);
        icon = (Resource) it.getTyped("d2fg", ResourceFactory.loader);
        workDuration = (Duration) it.getTyped("w6nf", DefaultHelper.DEFAULT_HELPER);
        breakDuration = (Duration) it.getTyped("ie8c", DefaultHelper.DEFAULT_HELPER);
        longBreakDuration = (Duration) it.getTyped("xm3r", DefaultHelper.DEFAULT_HELPER);
        Integer interval = (Integer) it.getTyped("ok8b", FieldTypes.INT_TYPE);
        // Missing integers fall back to 0; the other fields keep whatever getTyped returns, with
        // no default.
        longBreakInterval = interval != null ? interval : 0;
        startSound = (SoundConfig) it.getTyped("r0yc", SoundConfig.BUFFER);
        endSound = (SoundConfig) it.getTyped("x5cq", SoundConfig.BUFFER);
        intervalState = (StopwatchSnapshot) it.getTyped("rg7v", StopwatchSnapshot.defaultSpan.fieldType());
        Integer index = (Integer) it.getTyped("n2vb", FieldTypes.INT_TYPE);
        intervalIndex = index != null ? index : 0;
        workedTime = (Duration) it.getTyped("c2ck", DefaultHelper.DEFAULT_HELPER);
    }

    @Override
    public final void bindTo(TaskHolder it) {
        super.bindTo(it);
        var writer = (RdStore) it;
        writer.setTyped(ArgbColor.DEFAULT_SHADE, type, "d8ww");
        writer.setTyped(FieldTypes.STRING_TYPE, name, "ff9q");
        var x = ResourceFactory.toResource(icon);
        writer.setTyped(ResourceFactory.loader, x, "d2fg");
        writer.setTyped(DefaultHelper.DEFAULT_HELPER, workDuration, "w6nf");
        writer.setTyped(DefaultHelper.DEFAULT_HELPER, breakDuration, "ie8c");
        writer.setTyped(DefaultHelper.DEFAULT_HELPER, longBreakDuration, "xm3r");
        writer.setTyped(FieldTypes.INT_TYPE, longBreakInterval, "ok8b");
        writer.setTyped(SoundConfig.BUFFER, startSound, "r0yc");
        writer.setTyped(SoundConfig.BUFFER, endSound, "x5cq");
        writer.setTyped(StopwatchSnapshot.defaultSpan.fieldType(), intervalState, "rg7v");
        writer.setTyped(FieldTypes.INT_TYPE, intervalIndex, "n2vb");
        writer.setTyped(DefaultHelper.DEFAULT_HELPER, workedTime, "c2ck");
    }

    @Override
    public final TimerState clone() {
        var it = new TimerState();
        // Fields are assigned by reference, so the clone shares the same Duration, sound and
        // snapshot objects.
        super.copyTo(it);
        it.type = type;
        it.name = name;
        it.icon = icon;
        it.workDuration = workDuration;
        it.breakDuration = breakDuration;
        it.longBreakDuration = longBreakDuration;
        it.longBreakInterval = longBreakInterval;
        it.startSound = startSound;
        it.endSound = endSound;
        it.intervalState = intervalState;
        it.intervalIndex = intervalIndex;
        it.workedTime = workedTime;
        return it;
    }

    @Override
    public final String getType() {
        return "hz3x";
    }
}
