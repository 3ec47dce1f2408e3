/*
 * Holds the saved settings and run data of one timer, and converts them to and from a keyed store.
 * The GetRecordTask constructor reads each field under a short key, bindTo writes the same keys
 * back, and clone makes a field-by-field copy. TimerController reads and writes these public
 * fields directly, and FieldSetter writes the editable ones. The controller's Stopwatch is stored
 * in core, which the controller reads at construction and writes on deactivate.
 */
package timer;

import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.DurationFormat;
import app.icons.Resource;
import app.rd.FieldTypes;
import app.rd.RdStore;
import app.remote.ResourceFactory;
import app.schedule.EventData;
import app.storage.GetRecordTask;
import color.ArgbColor;
import model.TaskHolder;
import registry.EnumRegistry;
import sound.SoundConfig;
import stopwatch.StopwatchSnapshot;

public final class TimerState extends EventData {
    public ArgbColor kind;
    public String name;
    public Resource icon;
    public boolean autoFinalize;
    public SoundConfig repeatRule;
    public Duration duration;
    public DurationFormat limit;
    public boolean interval;
    public String label;
    /**
     * Stopwatch snapshot; within this code only TimerController's constructor and onDeactivate use
     * it.
     */
    public StopwatchSnapshot core;
    /**
     * Carried limit: addTime sets it to the current limit, start clears it, and computeState never
     * reports a limit below it. While it is nonzero, a negative elapsed no longer yields
     * PREP_TIME.
     */
    public Duration pastTime;
    /**
     * Time added or removed by addTime; computeState adds it to elapsed, or to duration once the
     * timer is complete, to form the limit.
     */
    public Duration pastOffset;

    /**
     * icon, repeatRule, limit and core stay null here; TimerController's getters fall back to
     * defaults for repeatRule and limit.
     */
    public TimerState() {
        kind = ArgbColor.TRANSPARENT;
        name = "";
        duration = Duration.ZERO;
        label = "";
        pastTime = Duration.ZERO;
        pastOffset = Duration.ZERO;
    }

    /**
     * Each key must match the one bindTo writes. Only the two booleans are null-checked and turned
     * to false; every other value is stored exactly as getTyped returns it.
     */
    public TimerState(GetRecordTask packedData) {
        super(packedData);
        kind = (ArgbColor) packedData.getTyped("d8ww", ArgbColor.DEFAULT_SHADE);
        name = (String) packedData.getTyped("ff9q", FieldTypes.STRING_TYPE);
        icon = (Resource) packedData.getTyped("d2fg", ResourceFactory.loader);
        Boolean finalize = (Boolean) packedData.getTyped("lbt4", FieldTypes.BOOLEAN_TYPE);
        autoFinalize = finalize != null && finalize;
        duration = (Duration) packedData.getTyped("c8vg", DefaultHelper.DEFAULT_HELPER);
        String limitKey = (String) packedData.getTyped("i5wv", FieldTypes.STRING_TYPE);
        // An unknown or missing key leaves the limit null.
        limit = limitKey != null ? EnumRegistry.parse(limitKey) : null;
        Boolean isInterval = (Boolean) packedData.getTyped("wd8x", FieldTypes.BOOLEAN_TYPE);
        interval = isInterval != null && isInterval;
        repeatRule = (SoundConfig) packedData.getTyped("lh7d", SoundConfig.BUFFER);
        label = (String) packedData.getTyped("m9yz", FieldTypes.STRING_TYPE);
        core = (StopwatchSnapshot) packedData.getTyped("rg7v", StopwatchSnapshot.defaultSpan.fieldType());
        pastTime = (Duration) packedData.getTyped("a2kp", DefaultHelper.DEFAULT_HELPER);
        pastOffset = (Duration) packedData.getTyped("psf1", DefaultHelper.DEFAULT_HELPER);
    }

    @Override
    public final void bindTo(TaskHolder holder) {
        super.bindTo(holder);
        RdStore store = (RdStore) holder;
        store.setTyped(ArgbColor.DEFAULT_SHADE, this.kind, "d8ww");
        store.setTyped(FieldTypes.STRING_TYPE, this.name, "ff9q");
        store.setTyped(ResourceFactory.loader, ResourceFactory.toResource(this.icon), "d2fg");
        store.setTyped(FieldTypes.BOOLEAN_TYPE, this.autoFinalize, "lbt4");
        store.setTyped(DefaultHelper.DEFAULT_HELPER, this.duration, "c8vg");
        DurationFormat limit = this.limit;
        // Stores the format's key string, or null when unset; the reading constructor turns it
        // back through EnumRegistry.parse.
        store.setTyped(FieldTypes.STRING_TYPE, limit != null ? limit.key : null, "i5wv");
        store.setTyped(FieldTypes.BOOLEAN_TYPE, this.interval, "wd8x");
        store.setTyped(SoundConfig.BUFFER, this.repeatRule, "lh7d");
        store.setTyped(FieldTypes.STRING_TYPE, this.label, "m9yz");
        store.setTyped(StopwatchSnapshot.defaultSpan.fieldType(), this.core, "rg7v");
        store.setTyped(DefaultHelper.DEFAULT_HELPER, this.pastTime, "a2kp");
        store.setTyped(DefaultHelper.DEFAULT_HELPER, this.pastOffset, "psf1");
    }

    @Override
    public final String getType() {
        return "g5vs";
    }

    @Override
    public final TimerState clone() {
        // Shallow copy: the new object shares the same kind, icon, duration, repeatRule, core and
        // other references as this one.
        var copy = new TimerState();
        super.copyTo(copy);
        copy.kind = this.kind;
        copy.name = this.name;
        copy.icon = this.icon;
        copy.autoFinalize = this.autoFinalize;
        copy.duration = this.duration;
        copy.limit = this.limit;
        copy.interval = this.interval;
        copy.repeatRule = this.repeatRule;
        copy.label = this.label;
        copy.core = this.core;
        copy.pastTime = this.pastTime;
        copy.pastOffset = this.pastOffset;
        return copy;
    }
}
