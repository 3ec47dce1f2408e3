/*
 * A history entry that adds a Duration mode and an enabled flag to the base fields. It reads and
 * writes the same keys as ModeHistoryEntry; only the value returned by getType differs. clone
 * copies the inherited fields and then mode and the flag.
 */
package app.history;

import androidx.annotation.NonNull;
import app.duration.DefaultHelper;
import app.duration.Duration;
import model.TaskHolder;
import app.storage.GetRecordTask;
import app.rd.FieldTypes;
import app.rd.RdStore;

public final class SecondaryModeHistoryEntry extends HistoryEntry {

    public boolean enabled;
    public Duration mode;

    public SecondaryModeHistoryEntry() {
        // A new entry starts at ZERO; the record constructor reads mode from the record.
        mode = Duration.ZERO;
    }

    public SecondaryModeHistoryEntry(GetRecordTask record) {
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
        return "pg1k";
    }

    @Override
    public SecondaryModeHistoryEntry clone() {
        SecondaryModeHistoryEntry t = new SecondaryModeHistoryEntry();
        super.copyTo(t);
        // The Duration is shared by reference with the copy.
        t.mode = mode;
        t.enabled = enabled;
        return t;
    }
}
