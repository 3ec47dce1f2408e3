/*
 * A task holding a list of TimerEvent items. bindTo writes the list under a single key using
 * TimerEvent's registry, and clone gives the copy the result of ListUtils.toList on this list.
 */
package app.history;

import androidx.annotation.NonNull;
import collections.EmptyItems;
import collections.ListUtils;
import timer.model.TimerEvent;
import java.util.List;
import model.TaskHolder;
import model.Task;
import app.rd.RdStore;

public final class ItemListEntry extends Task {

    public List<TimerEvent> items;

    public ItemListEntry() {
        // Starts with the shared EmptyItems instance rather than a new list.
        items = EmptyItems.INSTANCE;
    }

    /**
     * Leaves {@link #items} unset.
     */
    public ItemListEntry(int unused) {
    }

    @Override
    public void bindTo(@NonNull TaskHolder output) {
        RdStore store = (RdStore) output;
        store.setList("hy1a", items, TimerEvent.CREATOR.getRegistry());
    }

    @NonNull
    @Override
    public ItemListEntry clone() {
        // Created through the no-arg constructor; its empty list is then replaced by the converted
        // copy below.
        ItemListEntry t = new ItemListEntry();
        super.copyTo(t);
        t.items = ListUtils.toList(items);
        return t;
    }

    @Override
    public String getType() {
        return "p5kw";
    }
}
