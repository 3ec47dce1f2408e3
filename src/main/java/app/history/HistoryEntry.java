/*
 * Base for history entries that hold an id, creation and update dates and an optional label. The
 * record constructor reads all four fields and checks that the id and both dates were present.
 * bindTo writes them back under the same keys. Subclasses call the super constructor, super.bindTo
 * and copyTo before handling their own fields.
 */
package app.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Date;
import model.TaskHolder;
import model.Task;
import records.RecordId;
import app.storage.GetRecordTask;
import app.rd.FieldTypes;
import app.rd.RdStore;
import util.Checks;

public abstract class HistoryEntry extends Task {

    @NonNull
    public RecordId historyId;
    @NonNull
    public Date createdDate = new Date(), updatedDate = new Date();
    @Nullable
    public String label;

    public HistoryEntry() {
    }

    public HistoryEntry(GetRecordTask record) {
        historyId = (RecordId) record.getTyped("edj3", RecordId.PARSER);
        Checks.checkNotNull(historyId);
        createdDate = (Date) record.getTyped("xg9x", FieldTypes.DATE_TYPE);
        Checks.checkNotNull(createdDate);
        updatedDate = (Date) record.getTyped("dg5h", FieldTypes.DATE_TYPE);
        Checks.checkNotNull(updatedDate);
        // label is the only base field read without a check, so it may remain null.
        label = (String) record.getTyped("d2eo", FieldTypes.STRING_TYPE);
    }

    @Override
    public void copyTo(Object clone) {
        super.copyTo(clone);
        HistoryEntry t = (HistoryEntry) clone;
        // Plain reference assignment: the clone shares the same Date objects, so changing a Date
        // in place affects both entries.
        t.historyId = historyId;
        t.createdDate = createdDate;
        t.updatedDate = updatedDate;
        t.label = label;
    }

    @Override
    public void bindTo(@NonNull TaskHolder output) {
        // The cast requires output to be an RdStore; any other TaskHolder throws
        // ClassCastException.
        RdStore store = (RdStore) output;
        store.setTyped(RecordId.PARSER, historyId, "edj3");
        store.setTyped(FieldTypes.DATE_TYPE, createdDate, "xg9x");
        store.setTyped(FieldTypes.DATE_TYPE, updatedDate, "dg5h");
        store.setTyped(FieldTypes.STRING_TYPE, label, "d2eo");
    }

}
