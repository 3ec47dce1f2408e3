/*
 * Migration step at version 109 that sets the application's events to paused.
 */
package app.migration

import android.content.Context
import com.priteria.multitimer.app.ApplicationContext

object EnableDefaultsMigration : ModuleTask {
    override fun getVersion(): Int {
        return 109
    }

    override fun run(context: Context, callback: TaskRunnable) {
        val app = context.applicationContext as ApplicationContext
        app.events.setPaused(true)
    }
}
