/*
 * Holds the persisted fields of one countdown timer. bindTo writes each field into an RdStore
 * under a fixed key, and the GetRecordTask constructor reads the same keys back, so a key or field
 * type changed in one place must change in the other. The no-arg constructor supplies non-null
 * defaults, and clone copies every field reference into a fresh instance.
 */
package app.timer3;

import color.ArgbColor;

import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.DurationFormat;

import app.icons.Resource;

import app.remote.ResourceFactory;

import app.rd.FieldTypes;
import app.rd.RdStore;

import app.schedule.EventData;

import sound.SoundConfig;

import app.storage.GetRecordTask;

import model.TaskHolder;

import stopwatch.StopwatchSnapshot;

import registry.EnumRegistry;

public final class TimerState extends EventData {
    public boolean allowOverrun;
    public Resource icon;
    /**
     * Total recorded before the last addTime; snapshots floor their total at this value.
     */
    public Duration pastTime;
    public DurationFormat ringtone;
    /**
     * Extra time that snapshots add on top of elapsed time or duration to form the total; start
     * clears it to zero.
     */
    public Duration remaining;
    public SoundConfig repeatRule;
    /**
     * Tracker copy saved by TimerController.onDeactivate and restored by its constructor.
     */
    public StopwatchSnapshot progress;
    public ArgbColor colorScheme;
    public String name;
    public Duration duration;

    /**
     * Defaults keep colour, name and the three durations non-null for bindTo and the snapshot
     * maths.
     */
    public TimerState() {
        colorScheme = ArgbColor.TRANSPARENT;
        name = "";
        Duration zero = Duration.ZERO;
        duration = zero;
        pastTime = zero;
        remaining = zero;
    }

    @Override
    public final void bindTo(TaskHolder holder) {
        super.bindTo(holder);
        ArgbColor colorScheme = this.colorScheme;
        EnumRegistry colorType = ArgbColor.DEFAULT_SHADE;
        RdStore store = (RdStore) holder;
        store.setTyped(colorType, colorScheme, "d8ww");
        String name = this.name;
        EnumRegistry stringType = FieldTypes.STRING_TYPE;
        store.setTyped(stringType, name, "ff9q");
        // The icon is stored as a converted remote resource and read back through
        // ResourceFactory.loader.
        app.remote.Resource remoteIcon = ResourceFactory.toResource(this.icon);
        store.setTyped(ResourceFactory.loader, remoteIcon, "d2fg");
        Boolean allowOverrun = this.allowOverrun;
        store.setTyped(FieldTypes.BOOLEAN_TYPE, allowOverrun, "lbt4");
        DurationFormat ringtone = this.ringtone;
        // The ringtone is stored as its key string, which the record constructor parses back
        // through EnumRegistry.parse.
        store.setTyped(stringType, ringtone != null ? ringtone.key : null, "i5wv");
        store.setTyped(SoundConfig.BUFFER, this.repeatRule, "d28q");
        store.setTyped(StopwatchSnapshot.defaultSpan.fieldType(), this.progress, "rg7v");
        EnumRegistry durationType = DefaultHelper.DEFAULT_HELPER;
        store.setTyped(durationType, this.duration, "c8vg");
        store.setTyped(durationType, this.pastTime, "a2kp");
        store.setTyped(durationType, this.remaining, "ygo3");
    }

    @Override
    public final String getType() {
        return "y9wg";
    }

    @Override
    public final TimerState clone() {
        TimerState timerState = new TimerState();
        // super.copyTo fills the base EventData part of the copy first.
        super.copyTo(timerState);
        // Fields are copied by reference, so the clone and the original share the same Duration,
        // icon, rule and progress objects.
        timerState.colorScheme = colorScheme;
        timerState.name = name;
        timerState.icon = icon;
        timerState.allowOverrun = allowOverrun;
        timerState.ringtone = ringtone;
        timerState.repeatRule = repeatRule;
        timerState.progress = progress;
        timerState.duration = duration;
        timerState.pastTime = pastTime;
        timerState.remaining = remaining;
        return timerState;
    }

    /**
     * Unlike the no-arg constructor, this one sets no defaults: each field is read back from the
     * key bindTo stored it under, and a missing key leaves it null (false for allowOverrun).
     */
    public TimerState(GetRecordTask record) {
        super(record);
        colorScheme = (ArgbColor) record.getTyped("d8ww", ArgbColor.DEFAULT_SHADE);
        name = (String) record.getTyped("ff9q", FieldTypes.STRING_TYPE);
        icon = (Resource) record.getTyped("d2fg", ResourceFactory.loader);
        Boolean overrun = (Boolean) record.getTyped("lbt4", FieldTypes.BOOLEAN_TYPE);
        allowOverrun = overrun != null && overrun;
        String ringtoneKey = (String) record.getTyped("i5wv", FieldTypes.STRING_TYPE);
        // An unknown or missing key leaves the ringtone null.
        ringtone = ringtoneKey != null ? EnumRegistry.parse(ringtoneKey) : null;
        repeatRule = (SoundConfig) record.getTyped("d28q", SoundConfig.BUFFER);
        progress = (StopwatchSnapshot) record.getTyped("rg7v", StopwatchSnapshot.defaultSpan.fieldType());
        duration = (Duration) record.getTyped("c8vg", DefaultHelper.DEFAULT_HELPER);
        pastTime = (Duration) record.getTyped("a2kp", DefaultHelper.DEFAULT_HELPER);
        remaining = (Duration) record.getTyped("ygo3", DefaultHelper.DEFAULT_HELPER);
    }
}
