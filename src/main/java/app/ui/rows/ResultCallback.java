/*
 * Click listener made for one bound row that forwards the click to RowController.onItemClick, with
 * the item the row held when it was bound.
 */
package app.ui.rows;

import android.view.View;

/**
 * Click on a row's content: hands the row's current position, its view and its item to the
 * controller, which opens the item.
 */
public final class ResultCallback implements View.OnClickListener {
    /**
     * The item is fixed at construction. The position can be RecyclerView.NO_POSITION (-1) while
     * the row is being removed.
     */
    public final RowController host;
    public final Object item;
    public final RowHolder holder;

    public ResultCallback(RowController host, Object item, RowHolder holder) {
        this.host = host;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The holder may have moved since binding, so the position is read at click time.
        this.host.onItemClick(this.holder.getAdapterPosition(), this.holder.itemView, this.item);
    }
}
