/*
 * Wraps an ItemListEntry in a TransactionalEntity that can report a record id. clone wraps a clone
 * of the entry rather than sharing it.
 */
package app.history;

import androidx.annotation.NonNull;
import app.helpers.AppUtilsKt;
import model.Task;
import model.TransactionalEntity;
import records.RecordId;
import records.RecordIdHolder;

public final class ItemListEntryRef extends TransactionalEntity implements RecordIdHolder {

    public ItemListEntryRef(ItemListEntry entity) {
        super(entity);
    }

    public ItemListEntryRef(Task entity) {
        super(entity);
    }

    @NonNull
    @Override
    public Object clone() {
        return new ItemListEntryRef((Task) ((ItemListEntry) entity).clone());
    }

    @Override
    public RecordId getRecordId() {
        // The id is derived from this ref by AppUtilsKt.toPlainModel.
        return AppUtilsKt.toPlainModel(this);
    }
}
