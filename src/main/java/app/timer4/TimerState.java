/*
 * Persistent state of one stopwatch timer: its look, laps, completion flag and a tracker snapshot.
 * bindTo writes each field to a store under a fixed key, and the GetRecordTask constructor reads
 * the same keys back, so the two must change together. clone gives a controller its own copy.
 */
package app.timer4;

import app.duration.Duration;
import app.duration.DefaultHelper;
import app.icons.Resource;
import app.rd.FieldTypes;
import app.rd.RdStore;
import app.remote.ResourceFactory;
import app.schedule.EventData;
import app.storage.GetRecordTask;
import collections.ListUtils;
import color.ArgbColor;
import model.TaskHolder;
import stopwatch.StopwatchSnapshot;

import java.util.Collection;
import java.util.List;

public final class TimerState extends EventData {
    public Resource icon;
    public ArgbColor color;
    public List<Duration> laps;
    public String name;
    public StopwatchSnapshot timeline;
    public boolean completed;

    /**
     * New timers start transparent with an empty name, while laps, icon and timeline stay null and
     * completed stays false.
     */
    public TimerState() {
        this.color = ArgbColor.TRANSPARENT;
        this.name = "";
    }

    @Override
    public final void bindTo(TaskHolder holder) {
        super.bindTo(holder);
        RdStore store = (RdStore) holder;
        store.setTyped(ArgbColor.DEFAULT_SHADE, this.color, "d8ww");
        store.setTyped(FieldTypes.STRING_TYPE, this.name, "ff9q");
        store.setTyped(ResourceFactory.loader, ResourceFactory.toResource(this.icon), "d2fg");
        store.setList("x2cm", (Collection) this.laps, DefaultHelper.DEFAULT_HELPER);
        store.setTyped(StopwatchSnapshot.defaultSpan.fieldType(), this.timeline, "rg7v");
        store.setTyped(FieldTypes.BOOLEAN_TYPE, this.completed, "rs0p");
    }

    /**
     * Unlike the no-arg constructor, this one does not set the transparent color and empty name
     * defaults: each field is read back from the key bindTo wrote it under.
     */
    public TimerState(GetRecordTask task) {
        super(task);
        color = (ArgbColor) task.getTyped("d8ww", ArgbColor.DEFAULT_SHADE);
        name = (String) task.getTyped("ff9q", FieldTypes.STRING_TYPE);
        icon = (Resource) task.getTyped("d2fg", ResourceFactory.loader);
        laps = (List) task.getListTyped("x2cm", DefaultHelper.DEFAULT_HELPER);
        timeline = (StopwatchSnapshot) task.getTyped("rg7v", StopwatchSnapshot.defaultSpan.fieldType());
        // A missing flag reads as not completed.
        Boolean done = (Boolean) task.getTyped("rs0p", FieldTypes.BOOLEAN_TYPE);
        completed = done != null && done;
    }

    @Override
    public final String getType() {
        // Fixed type tag for this kind of record.
        return "e2kh";
    }

    @Override
    public final TimerState clone() {
        // Laps pass through ListUtils.copyOf, and a null list stays null. Every other field,
        // timeline included, is assigned directly, so both objects refer to the same values.
        TimerState copy = new TimerState();
        super.copyTo(copy);
        copy.color = this.color;
        copy.name = this.name;
        copy.icon = this.icon;
        copy.laps = this.laps != null ? ListUtils.copyOf((Iterable) this.laps) : null;
        copy.timeline = this.timeline;
        copy.completed = this.completed;
        return copy;
    }
}
