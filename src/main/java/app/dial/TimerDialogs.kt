/*
 * Opens timer dialogs from a view and handles timer deletion. onDeleteClicked picks a path by
 * duration: a zero duration opens a duration dialog, and any other duration deletes at once.
 * deleteTimer runs the given action first and then passes the timer to the application's desktop
 * manager. showTimerOptions opens a date picker and shows the dialog stored on it.
 */
package app.dial

import android.content.Context
import android.view.View
import app.datastore.DeferredAction
import app.dialogs.DurationDialogView
import app.dialogs.StartDatePickerDialog
import app.duration.Duration
import app.timer.state.TimerHost
import com.priteria.multitimer.app.ApplicationContext

abstract class TimerDialogs : z2.a_2() {
    companion object {
        var items: List<Any> = zd.o_2.l

        fun onDeleteClicked(view: View, timer: TimerHost, duration: Duration) {
            // Zero means no duration is set yet, so the user picks one and TimerPickTask gets mode
            // 0 instead of the timer being deleted.
            if (duration == Duration.ZERO) {
                DurationDialogView(view.context).apply {
                    setOnDoneClickListener(TimerPickTask(view, timer, 0))
                }.show()
            } else {
                deleteTimer(view.context, timer, DeferredAction(timer, 23, duration))
            }
        }

        fun deleteTimer(context: Context, timer: TimerHost, action: () -> Any?) {
            // The action runs before dispatchRecord, so the desktop manager receives the timer
            // after the deferred change has been applied.
            action()

            (context.applicationContext as ApplicationContext)
                .desktopManager
                .get()
                .dispatchRecord(timer)
        }

        fun showTimerOptions(view: View, timer: TimerHost) {
            StartDatePickerDialog(view.context).apply {
                setOnDoneClickListener(TimerPickTask(view, timer, 1))
                dialog = app.entity.k_2(context).run {
                    q(this@apply)
                    g()
                }
            }
                .dialog!!
                .show()
        }
    }
}
