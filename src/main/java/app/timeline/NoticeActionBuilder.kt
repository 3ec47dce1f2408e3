/*
 * Builds the pieces of timer notices: tap actions, an intent that opens MainActivity, a lazily
 * created AlertConfig, and the small icon. Each tap action is a PendingAlarm wrapping a broadcast
 * PendingIntent to NoticeReceiver. createAction looks the action id up in two tables, one for the
 * icon and one for the title, and encodes the record and action into the broadcast's action
 * string. removeBoard hands the record to the app's storage to cancel.
 */
package app.timeline

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.alarm3.PendingAlarm
import app.callback.AlertConfig
import app.datastore.DeferredAction
import app.pagestate.PageSnapshot
import app.pagestate.PageWrapper
import app.sound.AlarmSound
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.module.notice.NoticeReceiver
import com.priteria.multitimer.use.ui.scene.main.MainActivity
import app.job.ArgsBuilder.unexpected as unexpectedValue
import records.RecordId
import records.RecordRef

abstract class NoticeActionBuilder(val context: Context) {

    private var store: AlertConfig? = null

    fun createAction(recordId: RecordId, actionId: String): PendingAlarm {
        // Both tables must list the same ids; an id missing from either goes to unexpectedValue
        // with that table's own tag.
        val icon = when (actionId) {
            "cpa9" -> R.drawable.inst_start
            "io9g" -> R.drawable.inst_reset
            "k0se" -> R.drawable.inst_empty
            "kc9x" -> R.drawable.inst_pause
            "ki8v" -> R.drawable.inst_resume
            "kp9t" -> R.drawable.inst_increase
            "kv9d" -> R.drawable.inst_start
            "tvl0" -> R.drawable.inst_resume
            "y9lm" -> R.drawable.inst_lap
            "xg8c" -> R.drawable.inst_decrease
            else -> unexpectedValue(actionId, "g1tz")
        }
        val title = when (actionId) {
            "cpa9" -> R.string.m6ir
            "io9g" -> R.string.k5wn
            "k0se" -> R.string.z9ph
            "kc9x" -> R.string.mph4
            "ki8v" -> R.string.v6jx
            "kp9t" -> R.string.lbk5
            "kv9d" -> R.string.wl3n
            "tvl0" -> R.string.w8jv
            "y9lm" -> R.string.iin9
            "xg8c" -> R.string.w0mz
            else -> unexpectedValue(actionId, "ox6c")
        }
        // Record id and action id travel in the action string: for example, raw id 42 with action
        // kc9x gives ud1r;42;kc9x. The request code is always 0, so this action string is what
        // keeps PendingIntents for different records or actions apart. Without it,
        // FLAG_UPDATE_CURRENT would reuse a matching one.
        val action = "ud1r;" +
            recordId.rawValue + ";" + actionId
        val intent = Intent(action, null, context, NoticeReceiver::class.java)
        // FLAG_IMMUTABLE is available from API 23
        val flag = if (android.os.Build.VERSION.SDK_INT >= 23) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val peinent = PendingIntent.getBroadcast(context, 0, intent, flag)
        return PendingAlarm(icon, title, peinent)
    }

    fun createActions(
        recordId: RecordId,
        vararg actionIds: String
    ): ArrayList<PendingAlarm> {
        // The result keeps the order of actionIds and is sized to their count.
        val alarms = ArrayList<PendingAlarm>(actionIds.size)
        for (actionId in actionIds)
            alarms.add(createAction(recordId, actionId))
        return alarms
    }

    /**
     * Built on the first call and cached in store, so later calls return the same AlertConfig.
     */
    fun getStore(): AlertConfig {
        val current = store
        if (current != null) return current
        val page = PageWrapper(PageSnapshot())
        val sound = AlarmSound.SHORT_ALARM
        page.execute(DeferredAction(page, 12, sound))
        val store = AlertConfig(RecordRef(page), page.resolveStyle(), false, 0)
        this.store = store
        return store
    }

    /**
     * The small icon of the notices this builder makes, the one TimerNotifier gives every notice.
     */
    fun icon(): Int = R.drawable.notice_small_icon

    fun createMainActivityIntent(): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        // FLAG_IMMUTABLE is available from API 23
        val flag = if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The request code and intent are the same on every call, so each call yields the same
        // matching PendingIntent.
        return PendingIntent.getActivity(context, 0, intent, flag)
    }

    fun removeBoard(recordId: RecordId) {
        val appContext = context.applicationContext as ApplicationContext
        // The record's notice, alert state and repeat alarms all go.
        val timeline = appContext.appServices().storage
        timeline.cancel(recordId)
    }

}
