/*
 * Shows the host's rows in a RecyclerView. Every row uses view type 1, and its view comes from
 * host.createRow. Binding hands content to host.bindRow, then sets the check state from
 * host.selected and attaches fresh check, click and drag listeners.
 */
package app.ui.rows

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor3.RowTouchListener
import app.callbacks.DispatchCallback

class RowsAdapter(val host: RowController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // host.prepare runs for each item whenever its view type is requested. The fixed return
        // value lets any holder be reused for any row.
        host.prepare(host.items[position])
        return 1
    }

    override fun getItemCount(): Int {
        return host.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val rowHolder = holder as RowHolder
        val row = host.items[position]
        val rowView = rowHolder.itemView
        host.bindRow(position, rowView, row)
        rowView as RowView
        // host.selected holds positions, so the check state follows the adapter position.
        // Listeners are reattached on each bind because views are recycled.
        rowView.getCheckedView().setChecked(host.selected.contains(position))
        rowView.getCheckedView().setOnCheckedListener(DispatchCallback(host, 4, row))
        rowView.getContentView().setOnClickListener(ResultCallback(host, row, rowHolder))
        var moveView: View? = rowView.getMoveView()
        // Rows without a move view get no drag listener.
        if (moveView != null) {
            moveView.setOnTouchListener(RowTouchListener(host, rowHolder, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is cast to RecyclerView before it is passed to the host.
        return RowHolder(host.createRow(parent as RecyclerView))
    }

}
