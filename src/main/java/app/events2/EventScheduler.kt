/*
 * Cancels a key's alarm, then reads the key's queue from its stored JSON and finds the next event
 * after now. It sets one alarm for that instant, carrying the key, the event's timer state as
 * JSON, and the time in milliseconds. With no stored queue or no later event, reschedule returns
 * early and the key keeps no alarm.
 */
package app.events2

import android.content.Context
import android.content.Intent
import app.log.AppLogger
import app.log.LogLevel
import app.rd.RDObject
import app.rd.RdStore
import registry.EnumRegistry
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.module.events.EventsScheduleReceiver
import org.json.JSONObject
import timer.model.TimerState
import timer2.RDReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps one alarm per stored event queue. storage holds the queues ("bj1l"), one JSON-encoded
 * EventQueue per object id; reschedule sets the alarm of a key to the queue's next event after
 * now, which EventsScheduleReceiver receives.
 */
class EventScheduler(@JvmField val context: Context) {

    @JvmField
    val storage = TimerController(7, context, "bj1l")

    fun reschedule(key: String) {
        // The key is part of the intent's action, so each key gets its own intent, and cancel and
        // schedule act on that key alone.
        val intent = Intent("f4js/$key", null, context, EventsScheduleReceiver::class.java)
        val alarms = (context.applicationContext as ApplicationContext).timers
        // The earlier alarm of this key goes first, so at most one stays set.
        alarms.cancel(intent)

        val queueText = storage.preferences.getString(key, null) ?: return
        // Malformed stored text throws a JSONException here, after the old alarm has already been
        // cancelled.
        val reader = RDReader.parse(JSONObject(queueText), "")
        val queue = EventQueue.EMPTY.serializer().read(RdStore(reader)) as EventQueue
        val event = queue.nextEvent(Date()) ?: return

        val date = event.data as Date
        // Locale.US keeps the logged date digits the same whatever the device locale is.
        AppLogger.log("Events", null, "registry event: $key, for: `" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date) + "`", null, LogLevel.INFO)

        val timerState = event.sink as TimerState
        val writer = RdStore()
        TimerState.CREATOR.serializer().write(timerState, writer)
        val state = EnumRegistry.toJson(writer.root, "").toString()

        intent.putExtra("j3yp", key)
        intent.putExtra("yu6s", state)
        intent.putExtra("n3gs", date.time)
        alarms.schedule(date, intent)
    }
}
