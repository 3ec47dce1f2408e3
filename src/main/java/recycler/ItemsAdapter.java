/*
 * Lets the drawer-list adapters implement short abstract hooks instead of RecyclerView's
 * callbacks. Each framework callback is final here and forwards straight to its hook, so a
 * subclass cannot bypass the mapping. Whole-list redraws go out directly, and single-row notices
 * go through the observers wrapper to the same RecyclerView.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter base for the drawer lists: subclasses give the row count, the view type of a row, and
 * create and bind their holders.
 */
public abstract class ItemsAdapter extends RecyclerView.Adapter<ItemHolder> {
    /**
     * Built with the adapter that is still under construction; AdapterObservers only stores the
     * reference, so no adapter method runs before the subclass is ready.
     */
    public final AdapterObservers observers = new AdapterObservers(this);

    public abstract int itemCount();

    public abstract ItemHolder createHolder(RecyclerView recyclerView, int type);

    public abstract void bindHolder(ItemHolder holder, int index);

    /** Every row has view type 0 unless a subclass says otherwise. */
    public int itemViewType(int index) {
        return 0;
    }

    /** Redraws every row. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Redraws every row after the lists behind the adapter were replaced. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return itemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return itemViewType(position);
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast relies on RecyclerView passing itself as the parent.
        return createHolder((RecyclerView) parent, viewType);
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        bindHolder(holder, position);
    }
}
