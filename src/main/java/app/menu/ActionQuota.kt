/*
 * Gates an undo-last-changes action behind a quota of three free uses, kept as a counter in shared
 * preferences, and keeps its menu item in step with pending database changes. The companion object
 * checks the quota, shows the purchase screen or an informational dialog, and then queues the undo
 * as a database task. An instance must be attached to a context to listen for desktop changes.
 * Each change triggers refresh, which recomputes the enabled flag and invalidates the options menu
 * once it has been prepared.
 */
package app.menu

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.MenuItem
import app.dialog.AlertDialogView
import app.change.RecordSequence
import app.desktop.ChangeListener
import app.desktop.DesktopManager
import functions.Action
import app.dbtask.DbTask
import app.dbtask.LockMode
import app.remote.ResultDispatcher as RemoteResultDispatcher
import cache.ResourceCache
import app.helpers.isPurchased
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import ui.purchase.PurchaseScreen

class ActionQuota : ChangeListener {
    private var context: Context? = null
    /**
     * Mirrors whether pending changes exist; only the refresh callback writes it, and
     * onPrepareMenu reads it.
     */
    private var enabled: Boolean = false
    /**
     * Set by the first onPrepareMenu; until then refresh does not invalidate the options menu.
     */
    private var menuPrepared: Boolean = false

    companion object {
        // Null means no limit (purchased); otherwise three free uses minus those already used
        fun getRemaining(context: Context): Int? {
            val max: Int? = when {
                context.isPurchased -> null
                else -> 3
            }
            max ?: return null
            val prefs = context.getSharedPreferences("lu2l", Context.MODE_PRIVATE)
            val used = prefs.getInt("r0hr", 0)
            // Example: two recorded uses give 3 - 2 = 1. The counter is never capped, so the
            // result can be zero or negative, which callers treat as no uses left.
            return max - used
        }

        fun consumeOrPrompt(context: Context) {
            val remaining = getRemaining(context)
            if (remaining != null) {
                // Zero or negative stops here, before the caches are cleared or the task is
                // queued, so no use is counted.
                if (remaining <= 0) {
                    PurchaseScreen.show(context as Activity, "qks3")
                    return
                }
                // Free uses are left: inform the user and go on with the action
                val activity = context as Activity
                val dialog = AlertDialogView(activity)
                dialog.setTitle(R.string.oa6f)
                dialog.setMessage(R.string.cn5q)
                dialog.setActions(arrayOf(AlertDialogView.cancelAction, PurchaseScreen.purchaseAction))
                dialog.setOnActionClickListener { action ->
                    if (action == PurchaseScreen.purchaseAction) {
                        PurchaseScreen.show(activity, "qks3")
                    }
                }
                // The dialog does not block; the undo below is queued whichever action the user
                // picks.
                dialog.show()
            }
            val app = context.applicationContext as ApplicationContext
            val desktop = app.desktopProvider.get() as DesktopManager
            val dispatcher = RemoteResultDispatcher(desktop, null, null)
            val storage = desktop.storage
            (storage.cache.data as ResourceCache).clear()
            (storage.cache.sink as ResourceCache).clear()
            // The undo runs as a write-locked task with priority 1, and its result goes to the
            // dispatcher built above.
            storage.database.taskQueue.submit(
                DbTask(
                    LockMode.WRITE,
                    object : Action {
                        override fun invoke(): Any? = storage.cancelLastChanges()
                    }
                ).also { t ->
                    t.name = "Cancel last changes"
                    t.priority = 1
                    t.callback = dispatcher
                }
            )
            val prefs = context.getSharedPreferences("lu2l", Context.MODE_PRIVATE)
            // Every call that passes the quota check increments the counter, purchased ones
            // included; apply writes it asynchronously.
            prefs.edit().putInt("r0hr", prefs.getInt("r0hr", 0) + 1).apply()
        }
    }

    override fun onChanges(changes: RecordSequence) {
        refresh()
    }

    fun attach(context: Context) {
        this.context = context

        val app = context.applicationContext as ApplicationContext
        val desktop = app.desktopProvider.get() as DesktopManager
        // Once registered, every desktop change reaches onChanges and so refresh; detach must
        // remove the listener again.
        desktop.addListener(this)

        refresh()
    }

    fun detach(context: Context) {
        val app = context.applicationContext as ApplicationContext
        val desktop = app.desktopProvider.get() as DesktopManager
        desktop.listeners.remove(this)

        // With the context cleared, later refresh calls and already posted callbacks do nothing.
        this.context = null
    }

    fun onPrepareMenu(context: Context, item: MenuItem) {
        menuPrepared = true

        // Takes the value from the last completed refresh, which may lag behind the database.
        item.isEnabled = enabled

        // Another icon style once no free uses are left
        val remaining = getRemaining(context)
        if (remaining == null || remaining > 0) {
            MenuIconTinter.tintMenuItem(context, item, 0, item.isEnabled)
        } else {
            MenuIconTinter.tintMenuItem(context, item, 2, item.isEnabled)
        }
    }

    fun refresh() {
        val ctx = context ?: return
        val app = ctx.applicationContext as ApplicationContext
        val desktop = app.desktopProvider.get() as DesktopManager
        val looper = ctx.mainLooper
        // Rechecks the context when it runs, because detach may have happened between posting and
        // running.
        val callback: (Boolean, Error?) -> Unit = callback@{ value, _ ->
            val currentContext = context ?: return@callback
            val updated = value

            enabled = updated

            if (menuPrepared) {
                (currentContext as Activity).invalidateOptionsMenu()
            }
        }

        // Enabled while any of the pending change maps holds an entry
        val pending = desktop.storage.database.pendingChanges
        val hasChanges: Boolean = if (pending != null) {
            // A non-empty records, links or lists map enables the action; null pending changes
            // disable it.
            !((pending.records as HashMap<*, *>).isEmpty() && (pending.links as HashMap<*, *>).isEmpty() && (pending.lists as HashMap<*, *>).isEmpty())
        } else {
            false
        }
        // With a main looper the result is applied on the main thread later; otherwise the
        // callback runs immediately.
        if (looper != null) {
            Handler(looper).post { callback(hasChanges, null) }
        } else {
            callback(hasChanges, null)
        }
    }
}
