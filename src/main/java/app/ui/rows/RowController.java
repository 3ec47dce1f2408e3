/*
 * Owns the list a RecyclerView shows and keeps check marks, drag reordering and change reporting
 * in step with it. The constructor attaches a vertical linear layout, a RowsAdapter bound to this
 * controller and an ItemTouchHelper that drags rows up or down. setItem and moveItem change items,
 * notify the adapter and then commit, which copies the list into pending before calling
 * updateItems. Check marks are stored as positions, so moveItem carries them along with the items
 * it swaps.
 */
package app.ui.rows;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Drives an editable list of rows in a RecyclerView: each row can be checked, opened and dragged by
 * its move handle. Subclasses make, fill and open the rows; every change to the list is handed to
 * updateItems with the new list in pending.
 */
public abstract class RowController {
    public final RecyclerView recyclerView;
    public ArrayList items = new ArrayList();
    /** The list as last changed here, for updateItems to report. */
    public ArrayList pending = new ArrayList();
    /** Items already given to checkItem. */
    public final HashSet cache = new HashSet();
    /** Positions of the checked rows. */
    public final HashSet<Integer> selected = new HashSet<>();
    public final RowsAdapter adapter;
    public final ItemTouchHelper helper;

    public RowController(RecyclerView view) {
        this.recyclerView = view;
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        this.adapter = new RowsAdapter(this);
        view.setAdapter(this.adapter);
        // Drag directions are UP and DOWN and swipe directions are 0, so rows never swipe and
        // onSwiped stays empty.
        this.helper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Rows move only from their move handle.
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // A holder with no position gives -1, which moveItem ignores. Returning true tells
                // the helper that the move happened.
                moveItem(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        });
        this.helper.attachToRecyclerView(view);
    }

    /**
     * The checked items, in list order.
     */
    public final List getItems() {
        // Walks items by index, so the result keeps list order, and a selected position past the
        // end of items is skipped.
        ArrayList checked = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.selected.contains(i)) {
                checked.add(this.items.get(i));
            }
        }
        return checked;
    }

    /**
     * Runs checkItem once for each item the list shows.
     */
    public final void prepare(Object item) {
        // HashSet.add returns false for an item already in cache, so an equal item never reaches
        // checkItem a second time.
        if (this.cache.add(item)) {
            checkItem(item);
        }
    }

    public final void setItem(int index, Object item) {
        this.items.set(index, item);
        this.adapter.notifyItemChanged(index);
        commit();
    }

    public final void moveItem(int from, int to) {
        if (from < 0 || to < 0) {
            return;
        }
        // Only the two entries are exchanged. An index past the end of the list throws
        // IndexOutOfBoundsException after the negative check has passed.
        Collections.swap(this.items, from, to);
        // Example: swapping rows 2 and 3 with only row 2 checked removes 2 (true) and 3 (false),
        // so row 3 ends up checked and row 2 does not.
        boolean fromChecked = this.selected.remove(from);
        boolean toChecked = this.selected.remove(to);
        if (fromChecked) {
            this.selected.add(to);
        }
        if (toChecked) {
            this.selected.add(from);
        }
        this.adapter.notifyItemMoved(from, to);
        commit();
    }

    public final void commit() {
        // A fresh copy, so later edits to items do not change the list that updateItems reads from
        // pending.
        this.pending = new ArrayList(this.items);
        updateItems();
    }

    public abstract void refresh();

    public abstract void checkItem(Object item);

    public abstract View createRow(RecyclerView parent);

    public abstract void bindRow(int index, View row, Object item);

    public abstract void onItemClick(int index, View view, Object item);

    public abstract void updateItems();
}
