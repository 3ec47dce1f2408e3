/*
 * Binds a RecyclerView to a list of ListItem rows. Construction gives the view a linear layout
 * manager, turns off nested scrolling and attaches an ItemAdapter built with this controller. The
 * mutable items list holds the rows, and collectIds reads their TimerRecord entries back in order.
 * updateItems wraps new records in a BoardListUpdater and hands it to the application's
 * desktopManager, along with the main looper and the caller's task wrapped in a TaskCallback.
 */
package app.timer.editor

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionDelegate
import app.callback.TaskCallback
import functions.Consumer
import app.duration.DurationFormat
import app.timer.state.TimerRecord
import property.ListBinder
import app.pool.BoardListPool
import sync.BoardListUpdater
import app.widget.ItemAdapter
import com.priteria.multitimer.app.ApplicationContext

class ItemListController(@JvmField val recyclerView: RecyclerView) {

    @JvmField
    var items = ArrayList<ListItem>()

    @JvmField
    var colorPicker: ActionDelegate? = null

    @JvmField
    var dialogPicker: ListBinder? = null

    @JvmField
    var timeFormat: DurationFormat = DurationFormat.DEFAULT

    @JvmField
    val adapter = ItemAdapter(6, this)

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
    }

    /**
     * Returns each item's entry in list order, one per item, so the size always equals
     * items.size.
     */
    fun collectIds(): ArrayList<TimerRecord> {
        val ids = ArrayList<TimerRecord>(items.size)
        for (item in items) {
            ids.add(item.entry)
        }
        return ids
    }

    fun updateItems(items: List<TimerRecord>, task: Consumer<*>) {
        val callback = TaskCallback(10, task)
        val updater = BoardListUpdater(1, items)
        // The cast requires the application object to be an ApplicationContext; any other type
        // throws ClassCastException here.
        val app = recyclerView.context.applicationContext as ApplicationContext
        app.desktopManager.value.execute(updater, recyclerView.context.mainLooper, callback)
    }

    companion object {

        val pool = BoardListPool(5)
    }
}
