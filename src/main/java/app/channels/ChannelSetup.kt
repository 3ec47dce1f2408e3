/*
 * Picks a notification channel store for the device's platform level and brings the app's channels
 * into line through it. refreshChannels deletes listed channels that exist and creates the alarm
 * and status channels if missing. It then has the desktop manager pass its timers to the store's
 * removeTimerChannels, deletes a listed group if present, and finally syncs. The call blocks its
 * thread while the desktop manager runs.
 */
package app.channels

import android.content.Context
import android.os.Build
import app.desktop.DesktopManager
import app.notification.ChannelManagerBase
import app.notification.ChannelOperations
import app.notification.NotificationChannelManager
import app.notification.PreOChannelManager
import com.priteria.multitimer.app.ApplicationContext
import functions.Operation
import java.util.concurrent.CountDownLatch

class ChannelSetup(val context: Context) {
    val store : ChannelManagerBase

    init {
        // API 26 (O) and above gets NotificationChannelManager; for example, API 25 gets
        // PreOChannelManager.
        this.store = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelManager(context)
        }
        else {
            PreOChannelManager(context)
        }
    }

    fun refreshChannels() {
        // Both store classes must also implement ChannelOperations, or this cast throws
        // ClassCastException.
        val manager = this.store as ChannelOperations
        for (channelId in arrayOf("iof3", "t30q", "s8pu")) {
            if (manager.hasChannel(channelId)) {
                manager.deleteChannel(channelId)
            }
        }

        for (channelId in arrayOf("e1jo", "x78m")) {
            if (manager.hasChannel(channelId).not()) {
                val type : ChannelType
                val name = if (channelId == "e1jo") {
                    type = ChannelType.ALARM
                    "Alarm"
                }
                else if (channelId == "x78m") {
                    type = ChannelType.STATUS
                    "Status"
                }
                else {
                    // The if-expression needs this branch so that type and name are definitely
                    // assigned; with the current array it is never taken.
                    continue
                }
                manager.createChannel(channelId, name, type)
            }
        }

        // Blocks until the desktop manager has finished its update
        val latch = CountDownLatch(1)
        ((context.applicationContext as ApplicationContext).provider.get() as DesktopManager).execute({ timers ->
            this.store.removeTimerChannels(timers)
        }, null, object : Operation {
            override fun invoke(first: Any?, second: Any?): Any? = latch.countDown()
        })
        // Waits with no timeout until the completion operation counts the latch down.
        latch.await()

        for (groupId in arrayOf("dlh6")) {
            if (manager.hasGroup(groupId)) {
                manager.deleteGroup(groupId)
            }
        }

        // Runs last, after every deletion and creation above.
        manager.syncChannels()
    }
}
