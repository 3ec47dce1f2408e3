/*
 * Holds one count-up timer's user settings plus its saved stopwatch snapshot as an EventData
 * record. The no-argument constructor gives defaults, the GetRecordTask constructor restores a
 * stored record, and bindTo writes it back. Both directions use the same key and field-type pairs,
 * so a key or type changed on one side must change on the other. clone gives an editable copy
 * whose entry list is independent.
 */
package timer2;

import app.duration.DurationFormat;
import app.icons.Resource;
import app.rd.FieldTypes;
import app.rd.RdStore;
import app.remote.ResourceFactory;
import app.schedule.EventData;
import app.storage.GetRecordTask;
import collections.ListUtils;
import color.ArgbColor;
import model.TaskHolder;
import registry.EnumRegistry;
import stopwatch.StopwatchSnapshot;

import java.util.Collection;
import java.util.List;

/**
 * Persisted settings and progress of one count-up timer ("s5lu"). The entries are the
 * TimerRecords at whose time since the start the timer signals. bindTo writes every field under its
 * own key and the GetRecordTask constructor reads the same keys back.
 */
public final class ResultCallback extends EventData {
    public ArgbColor color;
    public String name;
    public Resource icon;
    public DurationFormat format;
    public List intervals;
    /** What TimerController.onDeactivate last saved of its stopwatch; null before the first save. */
    public StopwatchSnapshot stopwatchState;

    /**
     * Non-null defaults for color and name. icon, format, intervals and stopwatchState stay null;
     * the controller turns a null format into DurationFormat.DEFAULT.
     */
    public ResultCallback() {
        color = ArgbColor.TRANSPARENT;
        name = "";
    }

    public ResultCallback(GetRecordTask task) {
        super(task);
        color = (ArgbColor) task.getTyped("d8ww", ArgbColor.DEFAULT_SHADE);
        name = (String) task.getTyped("ff9q", FieldTypes.STRING_TYPE);
        icon = (Resource) task.getTyped("d2fg", ResourceFactory.loader);
        String formatKey = (String) task.getTyped("i5wv", FieldTypes.STRING_TYPE);
        // An unknown or missing key leaves the format null, which reads as DurationFormat.DEFAULT.
        format = formatKey != null ? EnumRegistry.parse(formatKey) : null;
        intervals = task.getListTyped("p3ny", IntervalEntry.RANGE_ONE.getRegistry());
        stopwatchState = (StopwatchSnapshot) task.getTyped("rg7v", StopwatchSnapshot.defaultSpan.fieldType());
    }

    @Override
    public final void bindTo(TaskHolder holder) {
        // The base class writes its own fields first; the fields below are added to the same
        // holder.
        super.bindTo(holder);
        // The holder must be an RdStore; any other TaskHolder makes this cast throw
        // ClassCastException.
        RdStore store = (RdStore) holder;
        store.setTyped(ArgbColor.DEFAULT_SHADE, color, "d8ww");
        store.setTyped(FieldTypes.STRING_TYPE, name, "ff9q");
        // The icon is stored in the form ResourceFactory gives it, not as the raw Resource.
        store.setTyped(ResourceFactory.loader, ResourceFactory.toResource(icon), "d2fg");
        // Only the format's key is stored; a null format is written as a null string.
        store.setTyped(FieldTypes.STRING_TYPE, format != null ? format.key : null, "i5wv");
        // The list goes under the same key and registry that the reading constructor uses, so
        // entries round-trip.
        store.setList("p3ny", (Collection) intervals, IntervalEntry.RANGE_ONE.getRegistry());
        store.setTyped(StopwatchSnapshot.defaultSpan.fieldType(), stopwatchState, "rg7v");
    }

    @Override
    public final String getType() {
        return "s5lu";
    }

    /**
     * The entry list is copied, its TimerRecords (immutable) and the other fields are shared.
     */
    @Override
    public final ResultCallback clone() {
        // Starts from the defaults, which every assignment below then overwrites.
        ResultCallback copy = new ResultCallback();
        // copyTo carries the EventData fields over before this class's own fields are set.
        super.copyTo(copy);
        copy.color = color;
        copy.name = name;
        copy.icon = icon;
        copy.format = format;
        // A null list stays null rather than becoming empty, so the copy reads the same as the
        // original.
        copy.intervals = intervals != null ? ListUtils.copyOf((Iterable) intervals) : null;
        copy.stopwatchState = stopwatchState;
        return copy;
    }
}
