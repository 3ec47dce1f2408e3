/*
 * Adds one fixed field, kind, to RecyclerView's recycled view pool; the recycling itself is
 * RecyclerView's own.
 */
package app.pool;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A pool of row views shared by the lists that show the same kind of rows; kind tells which rows
 * (5 for the count-up entry rows).
 */
public final class BoardListPool extends RecyclerView.RecycledViewPool {
    public final int kind;

    public BoardListPool(int kind) {
        this.kind = kind;
    }
}
