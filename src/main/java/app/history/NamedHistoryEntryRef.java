/*
 * Wraps a NamedHistoryEntry in a TransactionalEntity that can report a record id. clone wraps a
 * clone of the entry rather than sharing it.
 */
package app.history;

import androidx.annotation.NonNull;
import app.helpers.AppUtilsKt;
import model.Task;
import model.TransactionalEntity;
import records.RecordId;
import records.RecordIdHolder;

public final class NamedHistoryEntryRef extends TransactionalEntity implements RecordIdHolder {

    public NamedHistoryEntryRef(NamedHistoryEntry entity) {
        super(entity);
    }

    public NamedHistoryEntryRef(Task entity) {
        super(entity);
    }

    @NonNull
    @Override
    public Object clone() {
        return new NamedHistoryEntryRef((Task) ((NamedHistoryEntry) entity).clone());
    }

    @Override
    public RecordId getRecordId() {
        // The id is derived from this ref by AppUtilsKt.toPlainModel.
        return AppUtilsKt.toPlainModel(this);
    }
}
