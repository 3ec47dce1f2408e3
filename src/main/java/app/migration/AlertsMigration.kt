/*
 * Migration step at version 121 that hands ActionLambda.INSTANCE to the DesktopManager for
 * execution. The other two methods rebuild a tree of timer items with the same shape. Each timer's
 * finish alert is replaced with one whose style and flag come from the page record its ringtone
 * links to.
 */
package app.migration

import android.content.Context
import app.callback.AlertConfig
import app.desktop.DesktopManager
import app.desktop.RecordRepository
import app.events.ScheduleListener
import app.job.ArgsBuilder
import app.pagestate.PageSnapshot
import app.pagestate.PageWrapper
import util.Checks
import com.priteria.multitimer.app.ApplicationContext
import timer3.Timer
import timer3.TimerItem
import timer3.TimerList

object AlertsMigration : ModuleTask {
    override fun getVersion(): Int {
        return 121
    }

    override fun run(context: Context, callback: TaskRunnable) {
        val app = context.applicationContext as ApplicationContext
        val c = app.desktopManager.value as DesktopManager
        c.execute(ActionLambda.INSTANCE, null, null)
    }

    /**
     * An alert with no ringtone, or whose ringtone does not resolve, is returned unchanged.
     * Otherwise the ringtone and extraMinutes are kept and the style and flag are taken from the
     * linked page.
     */
    fun resolveAlertRef(c: RecordRepository, b: AlertConfig): AlertConfig {
        var alert = b
        val soundRef = alert.ringtone
        if (soundRef != null) {
            val d = c.resolveLinkRecord(soundRef) as ScheduleListener?
            if (d != null) {
                ArgsBuilder.log(
                    Checks.loggerFor(this),
                    "create alert with: " + (d as PageWrapper).pageName + ", " + d.resolveStyle()
                )
                alert = AlertConfig(
                    soundRef,
                    d.resolveStyle(),
                    (d.entity as PageSnapshot).flagged, alert.extraMinutes
                )
            }
        }
        return alert
    }

    /**
     * TimerList entries recurse and keep their count, and Timer entries are copied with only the
     * finish alert re-resolved. Any other item type goes to ArgsBuilder.fail. Order and size are
     * preserved.
     */
    fun remapItems(c: RecordRepository, l: List<TimerItem>): ArrayList<TimerItem> {
        val list = ArrayList<TimerItem>(l.size)
        for (y in l) {
            val newItem: TimerItem = if (y is TimerList) {
                val d = remapItems(c, y.items as List<TimerItem>)
                TimerList(y.count, d)
            } else if (y is Timer) {
                val l = y.time
                val m = y.color
                val n = y.name
                val b = resolveAlertRef(c, y.finishAlert)
                val q = y.note
                Timer(l, m, n, y.count, b, q)
            } else {
                ArgsBuilder.fail("tk7x")
            }
            list.add(newItem)
        }
        return list
    }
}
