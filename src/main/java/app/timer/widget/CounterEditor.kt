/*
 * Static helpers for editing a counter. saveCounter runs a caller's action and then dispatches the
 * counter through the application's desktop manager. showEditDialog opens a dialog preset with the
 * counter's current entry value, and its done button dispatches the counter through a
 * DispatchCallback. The companion also holds two mutable TextResource slots and a default
 * TextResource.
 */
package app.timer.widget

import android.content.Context
import android.view.View
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import compat.ActionFactory
import app.callbacks.DispatchCallback
import app.counter.CounterItem
import app.counter2.CounterValueDialogContent
import app.entity.EntityHandler
import app.status.Config
import app.ui.picker.TextResource

abstract class CounterEditor : ActionFactory() {

    companion object {

        var selectedItem: TextResource? = null

        var pendingItem: TextResource? = null

        val defaultCounterItem = TextResource(
            R.string.sj3p,
            R.drawable.inst_counter_set, 4, 0)

        fun saveCounter(context: Context, counter: Config, action: () -> Any?) {

            // The action runs first, so whatever it changes is already in place when
            // dispatchRecord receives the counter.
            action()

            (context.applicationContext as ApplicationContext).desktopManager
                .get()
                .dispatchRecord(counter)
        }

        fun showEditDialog(
            view: View,
            counter: Config
        ) {
            // Casts the Config to CounterItem; any other Config type throws ClassCastException.
            val entry =
                (counter as CounterItem)
                    .currentEntry()

            val dialogContent =
                CounterValueDialogContent(
                    view.context
                )

            dialogContent.setValue(entry.value)

            dialogContent.setOnDoneClickListener(
                DispatchCallback(
                    view,
                    18,
                    counter
                )
            )

            val context = dialogContent.context

            // The dialog is assigned here, before show() below, and the !! there depends on this
            // assignment.
            dialogContent.dialog =
                EntityHandler(context)
                    .setView(dialogContent)
                    .buildDialog()

            dialogContent.dialog!!.show()
        }
    }
}
