package app.timer.dialog

import android.content.Context
import android.view.View
import app.desktop.DesktopManager
import app.dialogs.DurationDialogView
import app.dialogs.StartTimeDialog
import app.duration.Duration
import compat.ActionFactory
import app.progress.ProgressApi
import app.progress.ProgressState
import app.timer3.TimerController
import app.view.ActionTask2
import com.priteria.multitimer.app.ApplicationContext
import app.entity.k_2

abstract class TimerDialogs : ActionFactory() {

    companion object {
        @JvmStatic
        fun changeTime(view: View, timer: ProgressApi, time: Duration) {
            when (time) {
                // A zero time opens the duration dialog
                Duration.ZERO -> {
                    val dialog = DurationDialogView(view.context)
                    // The chooser gets mode 0 here and mode 1 in showStartTime.
                    dialog.setOnDoneClickListener(TimeChooser(view, timer, 0))
                    dialog.show()
                }
                else -> {
                    setTime(view.context, timer, time)
                }
            }
        }

        @JvmStatic
        fun applyChange(context: Context, timer: ProgressApi, action: () -> Any?) {
            // The change runs before the save, so the saved timer already holds it.
            action()
            val engine = (context.applicationContext as ApplicationContext).desktopManager.value
            DesktopManager.dispatchRecord(engine, timer)
        }

        @JvmStatic
        fun setTime(context: Context, timer: ProgressApi, time: Duration) {
            // Any ProgressApi that is not a TimerController throws ClassCastException here.
            val snapshot = (timer as TimerController).currentSnapshot()
            if (snapshot.state == ProgressState.COMPLETE) {
                // For a completed timer the time run past the duration goes along with the new
                // time, e.g. duration 100 and elapsed 160 give 60.
                val elapsed = (snapshot.pivotTime as Duration) - (snapshot.startTime as Duration)
                applyChange(context, timer, ActionTask2(timer, elapsed, time, 1))
            } else if (snapshot.state == ProgressState.NONE) {
                applyChange(context, timer, TimeSetAction(timer, time, 0))
            } else {
                // Running or paused (start() takes only a timer at rest): the time is added.
                applyChange(context, timer, ActionTask2(timer, Duration.ZERO, time, 1))
            }
        }

        @JvmStatic
        fun showStartTime(view: View, timer: ProgressApi) {
            val dialog = StartTimeDialog(view.context)
            dialog.setOnDoneClickListener(TimeChooser(view, timer, 1))
            val builder = k_2(dialog.context)
            builder.q(dialog)
            // The alert is assigned to dialog.dialog before show(), so it is set by the time the
            // dialog appears.
            builder.g().also { dialog.dialog = it }.show()
        }

        @JvmField
        var defaultItems: List<Any> = emptyList()
    }
}
