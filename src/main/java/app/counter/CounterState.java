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
    public Integer goal;
    public Integer currentValue;
    public ArgbColor kind;
    public String title2;
    public Resource icon;
    public CounterMode state;

    /**
     * Defaults for a new counter: transparent color, empty title, step 1. Other fields start at 0
     * or null.
     */
    public CounterState() {
        kind = ArgbColor.TRANSPARENT;
        title2 = "";
        step = 1;
    }

    /**
     * This constructor assigns no defaults of its own.
     */
    public CounterState(GetRecordTask cursor) {
        super(cursor);
    }

    @Override
    public final String getTypeKey() {
        return "m6zp";
    }

    @Override
    public final CounterState clone() {
        CounterState model = new CounterState();
        // This is a shallow copy: kind, icon and state are shared references. A field added to
        // this class must also be added here and in write.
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
    public final void write(TaskHolder holder) {
        super.write(holder);
        RdStore values = (RdStore) holder;

        // Each value is stored under a fixed short key, which must match the key used to read it
        // back.
        values.setTyped(ArgbColor.DEFAULT_SHADE, this.kind, "d8ww");
        values.setTyped(FieldTypes.STRING_TYPE, this.title2, "ff9q");

        RemoteResource resource = ResourceFactory.fromResource(this.icon);
        values.setTyped(ResourceFactory.loader, resource, "d2fg");
        // State is stored by its code, and a null state writes null.
        values.setTyped(FieldTypes.STRING_TYPE, this.state != null ? this.state.code : null, "g41y");
        values.setTyped(FieldTypes.INT_TYPE, this.step, "q70z");
        values.setTyped(FieldTypes.INT_TYPE, this.startValue, "ojk8");
        values.setTyped(FieldTypes.INT_TYPE, this.goal, "e5gp");
        values.setTyped(FieldTypes.INT_TYPE, this.currentValue, "w6zs");
    }
}
