/*
 * Companion helpers for timer actions: a shared TextResource for stopwatch results, and
 * resetTimer, which runs the given action first and then dispatches the timer's record through the
 * application's desktop manager.
 */
package app.timer7

import compat.ActionFactory
import android.content.Context
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.ui.picker.TextResource
import app.work.WorkStateContract

abstract class TimerActions : ActionFactory() {

    companion object {

        @JvmField
        val stopwatchResults = TextResource(
            R.string.pf8y,
            R.drawable.inst_stopwatch_results,
            4,
            0
        )

        @JvmStatic
        fun resetTimer(context: Context, timer: WorkStateContract, action: StateAction) {
            action.invoke()
            (context.applicationContext as ApplicationContext).desktopManager.value.dispatchRecord(timer)
        }
    }
}
