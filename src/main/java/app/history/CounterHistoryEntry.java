/*
 * A history entry that adds an int count to the shared fields handled by HistoryEntry. The count
 * is read from a record when loaded, written back under the same key by bindTo, and copied by
 * clone.
 */
package app.history;

import model.TaskHolder;
import app.storage.GetRecordTask;
import app.rd.FieldTypes;
import app.rd.RdStore;

public final class CounterHistoryEntry extends HistoryEntry {

    public int count;

    public CounterHistoryEntry() {
    }

    public CounterHistoryEntry(GetRecordTask record) {
        super(record);
        // A record without this field yields null. The next line turns that into 0, so such a
        // record loads with count 0 instead of failing to unbox.
        Integer stored = (Integer) record.getTyped("da3x", FieldTypes.INT_TYPE);
        count = stored != null ? stored : 0;
    }

    @Override
    public void bindTo(TaskHolder output) {
        // The base fields are written first, then count, using the same key the record constructor
        // reads.
        super.bindTo(output);
        RdStore store = (RdStore) output;
        store.setTyped(FieldTypes.INT_TYPE, count, "da3x");
    }

    @Override
    public String getType() {
        return "l30j";
    }

    @Override
    public CounterHistoryEntry clone() {
        CounterHistoryEntry counterHistoryEntry = new CounterHistoryEntry();
        // copyTo fills in the inherited id, dates and label; only count is left to copy by hand.
        super.copyTo(counterHistoryEntry);
        counterHistoryEntry.count = count;
        return counterHistoryEntry;
    }
}
