/*
 * Migration step at version 136 that repeats the notification channel refresh from the notifier's
 * ChannelSetup, so the channels are rebuilt again at this version.
 */
package app.migration

import android.content.Context
import app.channels.ChannelSetup
import com.priteria.multitimer.app.ApplicationContext
import app.alarm3.TimerNotifier

object StatsRefreshMigration : ModuleTask {

    override fun getVersion(): Int {
        return 136
    }

    override fun run(context: Context, callback: TaskRunnable) {
        val app = context.applicationContext as ApplicationContext
        val n = app.notifier.value as TimerNotifier
        val settings = n.lazySettings.value as ChannelSetup
        settings.refreshChannels()
    }

}
