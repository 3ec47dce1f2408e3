/*
 * The common base for the app's row holders; it adds nothing to RecyclerView.ViewHolder beyond
 * requiring the row view.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The view holder of the app's lists: one row view, bound by the adapter. */
public abstract class ItemHolder extends RecyclerView.ViewHolder {

    public ItemHolder(View itemView) {
        super(itemView);
    }
}
