/*
 * Wraps a ModeHistoryEntry in a TransactionalEntity that can report its record id and clone
 * itself.
 */
package app.history;

import androidx.annotation.NonNull;
import app.helpers.AppUtilsKt;
import app.timer.mode.TrackerType;
import model.Task;
import records.RecordId;

public final class ModeHistoryEntryRef extends HistoryEntryRef implements TrackerType {

    public ModeHistoryEntryRef(ModeHistoryEntry entity) {
        super(entity);
    }

    public ModeHistoryEntryRef(Task entity) {
        super(entity);
    }

    @NonNull
    @Override
    public Object clone() {
        // Wraps a fresh clone of the entry, so the two refs do not share one entry.
        return new ModeHistoryEntryRef((Task) ((ModeHistoryEntry) entity).clone());
    }

    @Override
    public RecordId getRecordId() {
        return AppUtilsKt.toPlainModel(this);
    }
}
