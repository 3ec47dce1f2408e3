/*
 * Provides companion helpers that change a timer from a tile view. A zero duration, or a call to
 * showDurationDialog, opens a dialog whose done listener is a TimerCallback in mode 0 or 1. A
 * non-zero duration skips the dialog and goes straight to applyTimerAction. applyTimerAction runs
 * the action first and only then passes the timer to the DesktopManager's dispatchRecord.
 */
package app.tile

import android.content.Context
import android.view.View
import compat.ActionFactory
import app.datastore.DeferredAction
import app.desktop.DesktopManager
import app.dialogs.DurationDialogView
import app.dialogs.StartDatePickerDialogAlt
import app.duration.Duration
import app.model3.IntervalTimer
import com.priteria.multitimer.app.ApplicationContext
import timer3.TimerContract
import app.ui.picker.TextResource

abstract class TimerActions : ActionFactory() {

    companion object {
        @JvmField
        var emptyList: List<TextResource> = emptyList()

        @JvmStatic
        fun showCompletionActions(
            view: View,
            timer: TimerContract,
            duration: Duration
        ) {
            if (duration == Duration.ZERO) {
                val dialog = DurationDialogView(view.context)
                dialog.setOnDoneClickListener(TimerCallback(view, timer, 0))
                dialog.show()
            } else {
                applyTimerAction(view.context, timer, DeferredAction(timer, 25, duration))
            }
        }

        @JvmStatic
        fun showDurationDialog(view: View, timer: TimerContract) {
            val picker = StartDatePickerDialogAlt(view.context)
            // This cast throws a ClassCastException unless the timer is an IntervalTimer; the
            // timer's total duration presets the picker.
            picker.setDuration((timer as IntervalTimer).totalDuration)
            picker.setOnDoneClickListener(TimerCallback(view, timer, 1))
            val builder = app.entity.k_2(picker.context)
            builder.q(picker)
            picker.dialog = builder.g()
            picker.dialog!!.show()
        }

        @JvmStatic
        fun applyTimerAction(context: Context, timer: TimerContract, action: () -> Any?) {
            action()
            val manager = (context.applicationContext as ApplicationContext).managerProvider.get() as DesktopManager
            manager.dispatchRecord(timer)
        }
    }
}
