/*
 * Wraps a TagHistoryEntry in a TransactionalEntity that can report its record id and clone itself.
 */
package app.history;

import androidx.annotation.NonNull;
import app.helpers.AppUtilsKt;
import app.timer.mode.TrackerType;
import model.Task;
import records.RecordId;

public final class TagHistoryEntryRef extends HistoryEntryRef implements TrackerType {

    public TagHistoryEntryRef(TagHistoryEntry entity) {
        super(entity);
    }

    public TagHistoryEntryRef(Task entity) {
        super(entity);
    }

    @NonNull
    @Override
    public Object clone() {
        // Wraps a fresh clone of the entry, so the two refs do not share one entry.
        return new TagHistoryEntryRef((Task) ((TagHistoryEntry) entity).clone());
    }

    @Override
    public RecordId getRecordId() {
        return AppUtilsKt.toPlainModel(this);
    }
}
