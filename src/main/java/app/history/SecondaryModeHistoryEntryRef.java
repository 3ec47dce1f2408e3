/*
 * Wraps a SecondaryModeHistoryEntry in a TransactionalEntity that can report its record id and
 * clone itself.
 */
package app.history;

import androidx.annotation.NonNull;
import app.helpers.AppUtilsKt;
import app.timer.mode.TrackerType;
import model.Task;
import records.RecordId;

public final class SecondaryModeHistoryEntryRef extends HistoryEntryRef implements TrackerType {

    public SecondaryModeHistoryEntryRef(SecondaryModeHistoryEntry entity) {
        super(entity);
    }

    public SecondaryModeHistoryEntryRef(Task entity) {
        super(entity);
    }

    @NonNull
    @Override
    public Object clone() {
        // Wraps a fresh clone of the entry, so the new ref's mode and flag can change without
        // touching this one.
        return new SecondaryModeHistoryEntryRef((Task) ((SecondaryModeHistoryEntry) entity).clone());
    }

    @Override
    public RecordId getRecordId() {
        return AppUtilsKt.toPlainModel(this);
    }
}
