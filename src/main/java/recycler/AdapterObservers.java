/*
 * Forwards single-row insert and remove notices to the wrapped adapter. Its RecyclerView then
 * updates just that position instead of redrawing the whole list.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the observers of one adapter (its RecyclerView) about rows inserted or removed.
 */
public final class AdapterObservers {
    public final RecyclerView.Adapter adapter;

    public AdapterObservers(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public final void notifyInserted(int position) {
        adapter.notifyItemInserted(position);
    }

    public final void notifyRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }
}
