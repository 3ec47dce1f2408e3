/*
 * Wires a RecyclerView to a new BoardListAdapter with a vertical LinearLayoutManager, and attaches
 * a TouchHelper driven by ReorderCallback for dragging rows. setEditing flips the adapter's add
 * row on or off and reports the change at position items.size(), just past the last board.
 */
package app.drawer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import recycler.AdapterObservers;
import recycler.TouchHelper;

public final class BoardListController
{
    public final RecyclerView recyclerView;
    public final BoardListAdapter adapter;
    /**
     * Assigned by NavDrawer after construction; nothing in the constructor reads it.
     */
    public NavDrawer host;

    public BoardListController(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;

        this.adapter = new BoardListAdapter( this );

        recyclerView.getContext();

        recyclerView.setLayoutManager( new LinearLayoutManager(recyclerView.getContext()) );
        recyclerView.setNestedScrollingEnabled (false);
        recyclerView.setAdapter( adapter );

        ReorderCallback byCallback = new ReorderCallback(adapter);

        new TouchHelper( byCallback ).attachTo(recyclerView);
    }

    public final void setEditing( boolean editing )
    {
        BoardListAdapter adapter = this.adapter;

        // Returns without notifying when the mode is already the requested one.
        if ( editing != adapter.showAddItem )
        {
            adapter.showAddItem = editing;
            adapter.notifyDataChanged();
            // Example: with three boards, entering edit mode notifies an insert at 3 and leaving
            // notifies a removal at 3.
            ArrayList items = adapter.items;
            AdapterObservers notifier = adapter.observers;
            // The "add" row sits right after the last board
            if ( editing )   notifier.notifyInserted(items.size());
            else             notifier.notifyRemoved(items.size());
        }
    }
}
