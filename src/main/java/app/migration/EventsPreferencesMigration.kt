/*
 * Migration step at version 51 that copies every stored event-queue string from one preferences
 * file to another. For each queue it cancels the alarm of every listed event, then schedules the
 * queue's next event after now. That event's TimerState is serialised to JSON and sent with its
 * key and time as intent extras. Afterwards the copy is committed, the source file is cleared and
 * the callback is completed.
 */
package app.migration

import android.content.Context
import android.content.Intent
import app.events2.EventQueue
import app.log.AppLogger
import app.log.LogLevel
import app.rd.RDObject
import app.rd.RdStore
import timer.model.TimerState
import registry.EnumRegistry
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.module.events.EventsScheduleReceiver
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timer2.RDReader

object EventsPreferencesMigration : ModuleTask {
    override fun getVersion(): Int {
        return 51
    }

    override fun run(context: Context, callback: TaskRunnable) {
        val prefs = context.getSharedPreferences("z6hs", Context.MODE_PRIVATE)
        val queue = context.getSharedPreferences("bj1l", Context.MODE_PRIVATE)
        // An empty source file returns here, before callback.complete is reached.
        if (prefs.all.keys.isEmpty()) {
            return
        }

        val queueEditor = queue.edit()
        for (k in prefs.all.keys) {
            // Keys whose stored value is null are skipped and not copied.
            val eventQueueStr = prefs.getString(k, null) ?: continue
            queueEditor.putString(k, eventQueueStr)

            val eventQueueJson = JSONObject(eventQueueStr)
            val source = EventQueue.EMPTY

            val schema = source.serializer()
            val reader = RDReader.parse(eventQueueJson, "")
            val item = schema.read(RdStore(reader)) as EventQueue

            for (event in item.events) {
                val state = event as TimerState
                AppLogger.log("Events", null, "cancel event: " + state.uuid, null, LogLevel.INFO)
                // The action uses the same "f4js/" prefix and receiver as the intents scheduled
                // below, so cancel matches intents built that way.
                val intent = Intent("f4js/" + state.uuid, null, context, EventsScheduleReceiver::class.java)
                (context.applicationContext as ApplicationContext).timers.cancel(intent)
            }

            val event = item.nextEvent(Date())
            if (event != null) {
                // The formatted time is used only in the log line.
                val timeStr = event.data?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(it) } ?: "null"
                AppLogger.log("Events", null, "registry event: $k, for: `$timeStr`", null, LogLevel.INFO)

                val timerState = event.sink as TimerState
                val serializer = TimerState.CREATOR.serializer()
                val writer = RdStore()
                serializer.write(timerState, writer)
                val field = writer.root as RDObject
                val str = EnumRegistry.toJson(field, "").toString()

                val intent = Intent("f4js/" + k, null, context,
                    EventsScheduleReceiver::class.java)
                intent.putExtra("j3yp", k)
                intent.putExtra("yu6s", str)
                // event.data must be a Date here, and its millisecond time travels with the key
                // and the serialised state.
                intent.putExtra("n3gs", (event.data as Date).time)

                (context.applicationContext as ApplicationContext).timers.schedule(event.data as Date, intent)
            }
        }

        // The copied queues are saved before the source file is cleared.
        queueEditor.apply()
        prefs.edit().clear().apply()
        callback.complete()
    }
}
