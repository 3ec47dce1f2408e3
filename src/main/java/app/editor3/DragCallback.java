/*
 * Drives drag-to-reorder for the interval rows of an IntervalsAdapter. Rows move only vertically,
 * and a long press starts a drag. onMove and onSwiped edit the EntryList in the adapter host's
 * field d, notify the adapter, then call host.c(). onSelectedChanged scales a row's view up when a
 * drag starts, and clearView scales it back down when the drag ends.
 */
package app.editor3;

import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import entries.EntryList;

import androidx.recyclerview.widget.ItemTouchHelper;

public final class DragCallback extends ItemTouchHelper.Callback {
    public final IntervalsAdapter adapter;

    public DragCallback(IntervalsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        x7.a_2.j(recyclerView, "recyclerView");
        x7.a_2.j(viewHolder, "viewHolder");
        super.clearView(recyclerView, viewHolder);
        // Scales the row back to 1.0 over 250 ms, undoing the 1.05 set in onSelectedChanged.
        if (viewHolder instanceof DraggableHolder) {
            IntervalViewHolder intervalViewHolder = (IntervalViewHolder) viewHolder;
            ViewPropertyAnimator animator = intervalViewHolder.row.animate();
            animator.setDuration(250L);
            animator.scaleX(1.0f);
            animator.scaleY(1.0f);
            animator.start();
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        x7.a_2.j(recyclerView, "recyclerView");
        x7.a_2.j(viewHolder, "viewHolder");
        // Up and down are the only drag directions, and the swipe flags are 0.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        x7.a_2.j(recyclerView, "recyclerView");
        x7.a_2.j(viewHolder, "viewHolder");
        // Moves the item by removing it at from and inserting it at to in the same list. For
        // example, with [A, B, C], from 0 and to 2: removing gives [B, C], then inserting at 2
        // gives [B, C, A]. The list is changed before notifyItemMoved so that any rebind reads the
        // new order.
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        android.support.v4.media.e_2 host = this.adapter.host;
        EntryList entries = (EntryList) host.d;
        IntervalNode removed = (IntervalNode) entries.removeAt(from);
        entries.entries.add(to, removed);
        this.adapter.notifyItemMoved(from, to);
        host.c();
        return true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state is skipped. Only a drag or swipe enlarges the row, by 5% over 250 ms.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && (viewHolder instanceof DraggableHolder)) {
            IntervalViewHolder intervalViewHolder = (IntervalViewHolder) viewHolder;
            ViewPropertyAnimator animator = intervalViewHolder.row.animate();
            animator.setDuration(250L);
            animator.scaleX(1.05f);
            animator.scaleY(1.05f);
            animator.start();
        }
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        x7.a_2.j(viewHolder, "viewHolder");
        // Removes the row at its adapter position from the host list first and only then tells the
        // adapter, so getItemCount already returns one less when the removal is processed.
        int position = viewHolder.getAdapterPosition();
        android.support.v4.media.e_2 host = this.adapter.host;
        ((EntryList) host.d).removeAt(position);
        this.adapter.notifyItemRemoved(position);
        host.c();
    }
}
