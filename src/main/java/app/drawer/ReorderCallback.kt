/*
 * Handles drag reordering and left swipes for the BoardListAdapter list through ItemTouchHelper. A
 * drag moves the entry inside adapter.items and notifies the adapter, while a left swipe opens
 * ConfirmDialogs for that board. When an interaction ends, the whole board order is sent to the
 * desktop manager as a CollectionOperation. Rows grow to 1.05 scale while touched and go back to
 * full size in clearView.
 */
package app.drawer

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.deletion.BoardDeleter as ConfirmDialogs
import app.callbacks.ReorderCallbackAction
import com.priteria.multitimer.app.ApplicationContext
import records.CollectionOperation

class ReorderCallback(val adapter: BoardListAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only BoardHolder rows can be dragged up or down or swiped left; every other row gets no
        // flags.
        viewHolder as? BoardHolder ?: return 0
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT)
    }

    override fun isLongPressDragEnabled(): Boolean {
        // Long-press dragging is on only while adapter.showAddItem is true.
        return adapter.showAddItem
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        target as? BoardHolder ?: return false
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        // Removing and then inserting shifts the rows in between. Moving from 0 to 2 in [a, b, c]
        // gives [b, c, a].
        val item = adapter.items.removeAt(fromPosition)
        adapter.items.add(toPosition, item)
        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        viewHolder as? BoardHolder ?: return
        val position = viewHolder.adapterPosition
        val item = adapter.items[position]
        val context = adapter.controller.recyclerView.context
        // The item stays in adapter.items at this point. Whatever follows the dialog is left to
        // ReorderCallbackAction, which gets this position.
        val onFinish = ReorderCallbackAction(adapter, position, 3)
        ConfirmDialogs.show(context, item.board.recordId, onFinish)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        val boardHolder = (viewHolder as? BoardHolder) ?: return
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            boardHolder.itemView.animate().setDuration(250).scaleX(1.05f).scaleY(1.05f).start()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.animate().setDuration(250).scaleX(1f).scaleY(1f).start()

        val context = adapter.controller.recyclerView.context

        // persist the new order of the board links
        val promoBoardIds = adapter.items.map { it.board }
        (context.applicationContext as ApplicationContext).desktopManager.get().execute(
                CollectionOperation(3, promoBoardIds), null, null)
    }
}
