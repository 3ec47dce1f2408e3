/*
 * Migration step at version 58 that refreshes the notification channels through the notifier's
 * ChannelSetup, the same action as the version 59 and 136 steps.
 */
package app.migration

import android.content.Context
import app.channels.ChannelSetup
import com.priteria.multitimer.app.ApplicationContext
import app.alarm3.TimerNotifier

object TimerRefreshMigration : ModuleTask {
    override fun getVersion(): Int {
        return 58
    }

    override fun run(context: Context, callback: TaskRunnable) {
        val app = context.applicationContext as ApplicationContext
        val n = app.notifier.value as TimerNotifier
        val settings = n.lazySettings.value as ChannelSetup
        settings.refreshChannels()
    }
}
