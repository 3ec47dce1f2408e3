package app.history;

import androidx.annotation.NonNull;
import app.duration.DefaultHelper;
import app.duration.Duration;
import model.TaskHolder;
import app.storage.GetRecordTask;
import app.rd.FieldTypes;
import app.rd.RdStore;

/**
 * History entry with a duration and a flag. It uses the same keys as SecondaryModeHistoryEntry,
 * and getType tells the two apart.
 */
public final class ModeHistoryEntry extends HistoryEntry {

    public boolean enabled;
    public Duration mode;

    public ModeHistoryEntry() {
        // Only this constructor sets mode to ZERO. The record constructor leaves it null.
        mode = Duration.ZERO;
    }

    public ModeHistoryEntry(GetRecordTask record) {
        super(record);
    }

    @Override
    public void bindTo(@NonNull TaskHolder output) {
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
        t.mode = mode;
        t.enabled = enabled;
        return t;
    }
}
