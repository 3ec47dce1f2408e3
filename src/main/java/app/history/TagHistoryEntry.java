/*
 * A history entry that adds an optional raw list of tags. The list is read and written under a
 * single key with DefaultHelper, after the base fields. clone gives the copy the result of
 * ListUtils.toList unless the list is null.
 */
package app.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import collections.ListUtils;
import app.duration.DefaultHelper;
import java.util.List;
import model.TaskHolder;
import app.storage.GetRecordTask;
import app.rd.RdStore;

public final class TagHistoryEntry extends HistoryEntry {

    @Nullable
    public List tags;

    /**
     * Leaves tags null; only the record constructor or a direct assignment fills it.
     */
    public TagHistoryEntry() {
    }

    public TagHistoryEntry(GetRecordTask record) {
        super(record);
        tags = record.getListTyped("h3ca", DefaultHelper.DEFAULT_HELPER);
    }

    @Override
    public void bindTo(@NonNull TaskHolder output) {
        super.bindTo(output);
        RdStore store = (RdStore) output;
        store.setList("h3ca", tags, DefaultHelper.DEFAULT_HELPER);
    }

    @Override
    public String getType() {
        return "x8rd";
    }

    @Override
    public TagHistoryEntry clone() {
        TagHistoryEntry t = new TagHistoryEntry();
        super.copyTo(t);
        // A null list stays null instead of being passed to ListUtils.toList.
        t.tags = tags != null ? ListUtils.toList(tags) : null;
        return t;
    }

}
