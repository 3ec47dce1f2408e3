/*
 * Recycler holder that keeps its IntervalRowView in row. Being a DraggableHolder lets DragCallback
 * animate that row.
 */
package app.editor3;

import androidx.recyclerview.widget.RecyclerView;

public final class IntervalViewHolder extends RecyclerView.ViewHolder implements DraggableHolder {
    public final IntervalRowView row;

    public IntervalViewHolder(IntervalRowView intervalRowView) {
        super(intervalRowView);
        this.row = intervalRowView;
    }
}
