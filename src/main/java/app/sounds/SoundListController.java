/*
 * Owns a RecyclerView's layout and adapter and the list of SoundItem rows the adapter shows.
 * setItems swaps the whole list and redraws every row, while notifyChanged redraws only the row
 * whose key matches an id.
 */
package app.sounds;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.ItemAdapter;

import java.util.List;

import collections.EmptyList;

import records.RecordId;

/**
 * The sound list of the sounds screen: its rows, the id of the default sound (activeId, marked
 * on) and of the one picked (selectedId, in bold).
 */
public final class SoundListController {
    public final Activity activity;
    public final RecyclerView view;
    public final ItemAdapter adapter = new ItemAdapter(10, this);
    /**
     * Starts as the empty list, so notifyChanged finds no row before the first setItems.
     */
    public List<SoundItem> items = EmptyList.INSTANCE;
    public RecordId activeId;
    public RecordId selectedId;

    public SoundListController(Activity activity, RecyclerView view) {
        this.activity = activity;
        this.view = view;
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setNestedScrollingEnabled(false);
        view.setAdapter(adapter);
    }

    /** Shows these rows, with the sound of defaultId marked as the default. */
    public final void setItems(List items, RecordId defaultId) {
        // The given list is kept by reference, not copied, and every row is redrawn.
        this.items = items;
        this.activeId = defaultId;
        adapter.notifyDataSetChanged();
    }

    /** Redraws the row of the sound with this id, if the list has one. */
    public final void notifyChanged(RecordId id) {
        for (int index = 0; index < items.size(); index++) {
            // The id must not be null. Only the first matching row is redrawn, and with no match
            // nothing happens.
            if (id.equals(items.get(index).getKey())) {
                adapter.notifyItemChanged(index);
                return;
            }
        }
    }
}
