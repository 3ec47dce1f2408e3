/*
 * Arms and cancels the per-key alarm through the app's timers, using an intent aimed at
 * ScheduleReceiver whose action is a fixed prefix plus the key. scheduleAlarm passes the record id
 * and the encoded entry as extras, and builds the same action string that cancelSchedule passes to
 * cancel.
 */
package callbacks

import android.content.Context
import android.content.Intent
import registry.EnumRegistry
import app.label.EntryRecord
import app.log.AppLogger
import app.log.LogLevel
import com.priteria.multitimer.app.ApplicationContext
import app.rd.RDObject
import app.rd.RdStore
import com.priteria.multitimer.module.notice.state.ScheduleReceiver
import records.RecordId
import java.text.SimpleDateFormat
import java.util.Locale

internal class ScheduleManager(private val context: Context) {

    /**
     * Cancels two action strings for the key: the plain key and the key wrapped in the TimelineId
     * text form.
     */
    fun cancelSchedule(key: String) {
        AppLogger.log("Notice", null, "cancel state for: $key", null, LogLevel.INFO)

        val a = context
        val intent = Intent("vd6w/" + key, null, a, ScheduleReceiver::class.java)
        (a.applicationContext as ApplicationContext).timers().cancel(intent)

        val appContext = a.applicationContext as ApplicationContext
        val intent1 = Intent("vd6w/" + "TimelineId(rawValue=$key)", null, a, ScheduleReceiver::class.java)
        appContext.timers().cancel(intent1)
    }

    fun scheduleAlarm(key: String, q: EntryRecord, objectId: RecordId) {
        AppLogger.log(
            "Notice",
            null,
            "registry state for: " + key + ", at: `" + (if (q.date == null) "null" else SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS",
                Locale.US
            ).format(q.date)) + '`',
            null,
            LogLevel.INFO
        )

        // The entry is encoded into an RdStore and turned into a string, which travels in the
        // intent next to the record id.
        val a = EntryRecord.COMPARATOR
        val scope = RdStore()
        a.encode(q, scope)
        val id = scope.root
        val string = EnumRegistry.encode(id as RDObject, "").toString()

        val a_copy = context
        val intent_copy = Intent("vd6w/" + key, null, a_copy, ScheduleReceiver::class.java)
        intent_copy.putExtra("hec2", objectId.rawValue)
        intent_copy.putExtra("rkh5", string)
        (a_copy.applicationContext as ApplicationContext).timers().schedule(q.date, intent_copy)
    }
}
