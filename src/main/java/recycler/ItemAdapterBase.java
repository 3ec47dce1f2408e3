/*
 * Narrows holder creation to a RecyclerView parent. The framework's ViewGroup overload is final
 * here, casts its parent and calls the abstract RecyclerView overload. update, refresh and d all
 * run the same full redraw.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter base whose holders are created with the RecyclerView itself as the parent.
 */
public abstract class ItemAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast relies on RecyclerView passing itself as the parent; a caller that passes
        // another ViewGroup gets a ClassCastException.
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    /** Redraws every row after the list behind the adapter changed. */
    public final void update() {
        notifyDataSetChanged();
    }

    /** Redraws every row after the list behind the adapter was replaced. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** The same redraw, under the short name some callers use. */
    public final void d() {
        notifyDataSetChanged();
    }
}
