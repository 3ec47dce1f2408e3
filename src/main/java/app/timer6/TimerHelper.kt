/*
 * Runs the given action first and then passes the timer to the application's desktop through
 * dispatchRecord, so dispatch happens only after the action returns without throwing.
 */
package app.timer6

import android.content.Context
import com.priteria.multitimer.app.ApplicationContext
import compat.ActionFactory
import timer4.TimerContract

abstract class TimerHelper: ActionFactory() {

    companion object {

        fun notifyTimerStarted(context: Context, timer: TimerContract, action: ActionFunction) {
            action.invoke()

            val manager = (context.applicationContext as ApplicationContext).lazyDesktop.get()
            manager.dispatchRecord(timer)
        }
    }
}
