package app.editor3;

import o1.h1_2;

/**
 * Marked DraggableHolder so that DragCallback scales its row.
 */
public final class IntervalViewHolder extends h1_2 implements DraggableHolder {
    public final IntervalRowView row;

    public IntervalViewHolder(IntervalRowView intervalRowView) {
        super(intervalRowView);
        this.row = intervalRowView;
    }
}
