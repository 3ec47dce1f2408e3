/*
 * Reacts to timer finish events by queuing collection work for the finished instance, but only
 * while one of two entries is present in the application's pending tasks. Every other event type
 * is ignored, and so is every event while the check fails. Each construction writes one debug log
 * line.
 */
package app.enums

import android.content.Context
import app.desktop.DesktopManager
import app.dbtask.LockMode
import app.log.AppLogger
import app.log.LogLevel
import app.job.ArgsBuilder
import com.priteria.multitimer.app.ApplicationContext
import records.CollectionOperation
import records.RecordId
import timer.model.Event
import timer.model.EventRecord
import timer.model.TimerAction

class Automator(context: ApplicationContext) {
    val context: Context = context

    init {
        AppLogger.log("Automator", null, "load SERVICE", null, LogLevel.DEBUG)
    }

    fun isEnabled() =
        (context.applicationContext as ApplicationContext).pendingTasks.contains("jm0p") ||
                (context.applicationContext as ApplicationContext).pendingTasks.contains("j36z")

    fun handleEvent(instId: RecordId, event: Event) {

        if (isEnabled()) {

            when ((event as EventRecord).type) {

                TimerAction.ON_FINISH -> {
                    // The filters are gathered for this instance. With none there is nothing to
                    // run, so no task is created or registered.
                    val regexFilters = ArgsBuilder.collect(instId)

                    if (regexFilters.isNotEmpty()) {

                        val context = context.applicationContext as ApplicationContext
                        val desktop = context.lazyDesktop.get() as DesktopManager

                        desktop.registerListener(desktop.createTask(LockMode.WRITE, 2,
                            CollectionOperation(2, regexFilters), null, null))
                    }
                }
                else -> {}
            }
        }
    }
}
