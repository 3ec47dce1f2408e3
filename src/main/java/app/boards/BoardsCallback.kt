/*
 * Wraps three unrelated callbacks in one function object, and the constructor used picks which one
 * runs by setting variant to 0, 1 or 2. Variant 0 checks a BoardSubscription and forwards a board
 * change to its listener only when one of its board ids is in the target list. Variant 1 puts a
 * delivered list into an ItemListController and refreshes its adapter. Variant 2 submits a
 * BoardsUpdater job through the application's DesktopManager. The fields target, payload and
 * dispatchCallback2 are cast differently for each variant.
 */
package app.boards

import android.content.Context
import app.backup.BoardsUpdater
import app.timer.editor.ItemListController
import app.timer.editor.ListItem
import app.desktop.DesktopManager
import app.callbacks.DispatchCallback
import com.priteria.multitimer.app.ApplicationContext
import popup.PopupItemView

class BoardsCallback : (Any?) -> Unit {
    /**
     * Set only by the constructors, as 0 for a board entry, 1 for a controller and 2 for a
     * context; invoke and onResult cast target and payload by this value, so a wrong pairing
     * throws ClassCastException.
     */
    val variant: Int
    val target: Any?
    val dispatchCallback2: Boolean
    val payload: Any?

    override fun invoke(item: Any?) {
        when (variant) {
            0 -> {
                val subscription = item as BoardSubscription
                // Each id is cast to Number and turned into an Int before the contains check, so
                // an id of 3L matches a list holding the Int 3 but not one holding a Long 3.
                val boardIds = subscription.boardIds as Iterable<*>
                val list = target as List<Any?>
                // Notify only when one of the watched boards is affected
                if (boardIds.any { list.contains((it as Number).toInt()) }) {
                    subscription.listener.onBoardsChanged(payload as BoardEntry, list, dispatchCallback2)
                }
            }
            // Variants 1 and 2 both reach onResult, which branches on variant again.
            1 -> onResult(item as List<Any?>)
            else -> onResult(item as List<Any?>)
        }
    }

    fun onResult(list: List<Any?>) {
        when (variant) {
            1 -> {
                val controller = payload as ItemListController
                // Copies the list into a new ArrayList, so later changes to the delivered list do
                // not alter the controller's items.
                controller.items = ArrayList(list as List<ListItem>)
                controller.adapter.refresh()

                if (this.dispatchCallback2) {
                    controller.dialogPicker?.attach(controller.recyclerView)
                }
            }
            else -> {
                val context = target as Context
                // The cast requires the application context to be the app's ApplicationContext.
                val hub = (context.applicationContext as ApplicationContext).desktopManager.get() as DesktopManager
                // The job runs against the main looper, and its result goes to a DispatchCallback
                // built with the popup and code 7.
                hub.execute(
                    BoardsUpdater(list, dispatchCallback2), context.mainLooper, DispatchCallback(payload as PopupItemView, 7, context))
            }
        }
    }

    constructor(context: Context, dispatchCallback2: Boolean, popup: PopupItemView) {
        variant = 2
        target = context
        this.dispatchCallback2 = dispatchCallback2
        payload = popup
    }

    constructor(boardEntry: BoardEntry, list: ArrayList<*>, dispatchCallback2: Boolean) {
        variant = 0
        target = list
        payload = boardEntry
        this.dispatchCallback2 = dispatchCallback2
    }

    constructor(input: ItemListController, allItems: List<*>) {
        variant = 1
        payload = input
        dispatchCallback2 = false
        target = allItems
    }

}
