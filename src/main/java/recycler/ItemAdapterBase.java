package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter base whose holders are created with the RecyclerView itself as the parent.
 */
public abstract class ItemAdapterBase extends RecyclerView.Adapter<ItemHolder> {

    public abstract ItemHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
}
