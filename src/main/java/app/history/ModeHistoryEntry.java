/*
 * A history entry that adds a Duration mode and an enabled flag to the base fields. Both are read
 * from a record after the base fields, written under their own keys after super.bindTo, and copied
 * by clone alongside the inherited fields.
 */
package app.history;

import androidx.annotation.NonNull;
import app.duration.DefaultHelper;
import app.duration.Duration;
import model.TaskHolder;
import app.storage.GetRecordTask;
import app.rd.FieldTypes;
import app.rd.RdStore;

public final class ModeHistoryEntry extends HistoryEntry {

    public boolean enabled;
    public Duration mode;

    public ModeHistoryEntry() {
        // A new entry starts at ZERO; the record constructor reads mode from the record.
        mode = Duration.ZERO;
    }

    public ModeHistoryEntry(GetRecordTask record) {
        super(record);
        // Unlike the flag below, mode gets no fallback here; whatever the record yields is stored.
        mode = (Duration) record.getTyped("crk6", DefaultHelper.DEFAULT_HELPER);
        Boolean flag = (Boolean) record.getTyped("z7tz", FieldTypes.BOOLEAN_TYPE);
        // A missing flag counts as false.
        enabled = flag != null && flag;
    }

    @Override
    public void bindTo(@NonNull TaskHolder output) {
        // The base fields are written before mode and the flag.
        super.bindTo(output);
        RdStore store = (RdStore) output;
        store.setTyped(DefaultHelper.DEFAULT_HELPER, mode, "crk6");
        store.setTyped(FieldTypes.BOOLEAN_TYPE, enabled, "z7tz");
    }

    @Override
    public String getType() {
        return "i8nq";
    }

    @Override
    public ModeHistoryEntry clone() {
        ModeHistoryEntry t = new ModeHistoryEntry();
        super.copyTo(t);
        // The Duration is shared by reference with the copy.
        t.mode = mode;
        t.enabled = enabled;
        return t;
    }
}
