package app.history;

import androidx.annotation.NonNull;
import app.duration.DefaultHelper;
import app.duration.Duration;
import model.TaskHolder;
import app.storage.GetRecordTask;
import app.rd.FieldTypes;
import app.rd.RdStore;

/**
 * Same fields and store keys as ModeHistoryEntry, kept apart only by a different getType value.
 */
public final class SecondaryModeHistoryEntry extends HistoryEntry {

    public boolean enabled;
    public Duration mode;

    public SecondaryModeHistoryEntry() {
        // The record constructor does not set mode, so it stays null on that path.
        mode = Duration.ZERO;
    }

    public SecondaryModeHistoryEntry(GetRecordTask record) {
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
        return "pg1k";
    }

    @Override
    public SecondaryModeHistoryEntry clone() {
        SecondaryModeHistoryEntry t = new SecondaryModeHistoryEntry();
        super.copyTo(t);
        t.mode = mode;
        t.enabled = enabled;
        return t;
    }
}
