/*
 * Holds a counter's settings (colour, title, icon, mode, step, start, goal) and its live value,
 * where a null currentValue means the counter has not started. The no-arg constructor sets
 * defaults, and clone builds on it. The cursor constructor reads each field from a stored record,
 * and bindTo writes them back under the same keys, so a key changed in one place must change in
 * both.
 */
package app.counter;

import app.icons.Resource;
import app.rd.FieldTypes;
import app.rd.RdStore;
import app.remote.RemoteResource;
import app.remote.ResourceFactory;
import app.schedule.EventData;
import app.status.CounterMode;
import app.storage.GetRecordTask;
import color.ArgbColor;
import model.TaskHolder;

public final class CounterState extends EventData {
    public int step;
    public int startValue;
    /**
     * goal stays nullable; without one, CounterItem.entryFor never reports COMPLETE.
     */
    public Integer goal;
    public Integer currentValue;
    public ArgbColor kind;
    public String title2;
    public Resource icon;
    public CounterMode state;

    /**
     * The defaults are a transparent colour, an empty title and step 1; the other fields keep Java
     * defaults, so startValue is 0 and goal, currentValue, icon and state are null.
     */
    public CounterState() {
        kind = ArgbColor.TRANSPARENT;
        title2 = "";
        step = 1;
    }

    /**
     * This constructor assigns no defaults of its own: each field is read back from the key bindTo
     * wrote it under.
     */
    public CounterState(GetRecordTask cursor) {
        super(cursor);
        kind = (ArgbColor) cursor.getTyped("d8ww", ArgbColor.DEFAULT_SHADE);
        title2 = (String) cursor.getTyped("ff9q", FieldTypes.STRING_TYPE);
        icon = (Resource) cursor.getTyped("d2fg", ResourceFactory.loader);
        String code = (String) cursor.getTyped("g41y", FieldTypes.STRING_TYPE);
        // A missing or unknown code leaves the state null.
        state = code != null ? (CounterMode) CounterMode.BY_CODE.get(code) : null;
        Integer storedStep = (Integer) cursor.getTyped("q70z", FieldTypes.INT_TYPE);
        // A missing step reads as 0 here, not the 1 the no-arg constructor sets; a missing start
        // also reads as 0.
        step = storedStep != null ? storedStep : 0;
        Integer storedStart = (Integer) cursor.getTyped("ojk8", FieldTypes.INT_TYPE);
        startValue = storedStart != null ? storedStart : 0;
        goal = (Integer) cursor.getTyped("e5gp", FieldTypes.INT_TYPE);
        currentValue = (Integer) cursor.getTyped("w6zs", FieldTypes.INT_TYPE);
    }

    @Override
    public final String getType() {
        return "m6zp";
    }

    @Override
    public final CounterState clone() {
        CounterState model = new CounterState();
        // This is a shallow copy: kind, icon and state are shared references. A field added to
        // this class must also be added here and in bindTo.
        super.copyTo(model);
        model.kind = this.kind;
        model.title2 = this.title2;
        model.icon = this.icon;
        model.state = this.state;
        model.step = this.step;
        model.startValue = this.startValue;
        model.goal = this.goal;
        model.currentValue = this.currentValue;
        return model;
    }

    @Override
    public final void bindTo(TaskHolder holder) {
        super.bindTo(holder);
        RdStore values = (RdStore) holder;

        values.setTyped(ArgbColor.DEFAULT_SHADE, this.kind, "d8ww");
        values.setTyped(FieldTypes.STRING_TYPE, this.title2, "ff9q");

        // The icon is converted through ResourceFactory.toResource before storage, and the cursor
        // constructor loads it back with ResourceFactory.loader.
        app.remote.Resource resource = ResourceFactory.toResource(this.icon);
        values.setTyped(ResourceFactory.loader, resource, "d2fg");
        // The mode is stored as its code, or null when unset, and is mapped back through
        // CounterMode.BY_CODE on load.
        values.setTyped(FieldTypes.STRING_TYPE, this.state != null ? this.state.code : null, "g41y");
        values.setTyped(FieldTypes.INT_TYPE, this.step, "q70z");
        values.setTyped(FieldTypes.INT_TYPE, this.startValue, "ojk8");
        values.setTyped(FieldTypes.INT_TYPE, this.goal, "e5gp");
        values.setTyped(FieldTypes.INT_TYPE, this.currentValue, "w6zs");
    }
}
