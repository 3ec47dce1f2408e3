/*
 * Wraps a CounterHistoryEntry in a TransactionalEntity that can report its record id and clone
 * itself.
 */
package app.history;

import androidx.annotation.NonNull;
import app.helpers.AppUtilsKt;
import app.timer.mode.TrackerType;
import model.Task;
import records.RecordId;

public final class CounterHistoryEntryRef extends HistoryEntryRef implements TrackerType {

    public CounterHistoryEntryRef(CounterHistoryEntry entity) {
        super(entity);
    }

    public CounterHistoryEntryRef(Task entity) {
        super(entity);
    }

    @NonNull
    @Override
    public Object clone() {
        // Wraps a fresh clone of the entry, so changing the new ref's count leaves this ref's
        // entry untouched.
        return new CounterHistoryEntryRef((Task) ((CounterHistoryEntry) entity).clone());
    }

    @Override
    public RecordId getRecordId() {
        // The id is derived from this ref by AppUtilsKt.toPlainModel.
        return AppUtilsKt.toPlainModel(this);
    }
}
