/*
 * Static view helpers for changing a timer's time: a tap with a zero duration opens a duration
 * dialog, while any other duration goes to confirmTimeChange. Each change runs through
 * deleteTimer, which applies it and then dispatches the timer record to the application's desktop.
 */
package app.view

import android.content.Context
import android.view.View
import app.datastore.DeferredAction
import app.desktop.DesktopManager
import app.dialogs.DurationDialogView
import app.dialogs.StartDatePickerDialogAlt
import app.duration.Duration
import compat.ActionFactory
import com.priteria.multitimer.app.ApplicationContext
import timer.model2.Phase
import timer.model2.TimerContract
import timer.TimerController

internal abstract class TimerActions : ActionFactory() {
    companion object {
        @JvmStatic
        fun onTimeClick(
            view: View,
            timer: TimerContract,
            duration: Duration
        ) {
            if (duration == Duration.ZERO) {
                DurationDialogView(view.context).apply {
                    setOnDoneClickListener(
                        ContextAction(view, timer, 0)
                    )
                }.apply {
                    show()
                }
            } else {
                confirmTimeChange(view.context, timer, duration)
            }
        }

        @JvmStatic
        fun confirmTimeChange(
            context: Context,
            timer: TimerContract,
            applyTime: Duration
        ) {
            // The cast requires a timer.TimerController. A completed timer gets (duration minus
            // presetTime) plus applyTime added via ActionTask2 code 0; e.g. duration 10 min,
            // preset 5 min and applyTime 3 min add 8 min.
            val currentState = (timer as TimerController).currentState
            when (currentState.state) {
                Phase.COMPLETE -> {
                    deleteTimer(
                        context,
                        timer,
                        ActionTask2(
                            timer,
                            currentState.duration.minus(currentState.presetTime),
                            applyTime,
                            0
                        )
                    )
                }

                else -> {
                    deleteTimer(
                        context,
                        timer,
                        DeferredAction(timer, 21, applyTime)
                    )
                }
            }
        }

        @JvmStatic
        fun deleteTimer(
            context: Context,
            timer: TimerContract,
            action: () -> Any?
        ) {
            // The action runs synchronously before the dispatch, so the desktop receives the timer
            // after the change; context.applicationContext must be the app's ApplicationContext or
            // the cast throws.
            action()

            val desktop = (context.applicationContext as ApplicationContext)
                .lazyDesktop.get()

            DesktopManager.dispatchRecord(
                desktop, timer
            )
        }

        @JvmStatic
        fun showDurationPicker(
            view: View,
            timer: TimerContract
        ) {
            view.context.let {
                StartDatePickerDialogAlt(it).apply {
                    // Preloads the picker with the timer's current duration; done goes to
                    // ContextAction code 1, while onTimeClick's dialog uses code 0.
                    setDuration((timer as TimerController).duration)
                    setOnDoneClickListener(
                        ContextAction(view, timer, 1)
                    )
                }.also { picker ->
                    val dialog = app.entity.k_2(
                        picker.context
                    ).q(picker).g()
                    picker.dialog = dialog
                    dialog.show()
                }
            }
        }

        /**
         * One mutable list shared by all callers through the companion, starting empty.
         */
        var defaultItems: List<Any?> = emptyList()
    }
}
