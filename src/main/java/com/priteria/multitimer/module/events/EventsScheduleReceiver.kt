/*
 * Handles a scheduled-event broadcast: it decodes the TimerState carried as JSON in the intent,
 * logs the receipt, builds the timer event for the delivered time, passes it to the event
 * service's listeners, then reschedules the same key.
 */
package com.priteria.multitimer.module.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.priteria.multitimer.app.ApplicationContext
import app.events2.EventScheduler
import app.events2.EventService
import app.log.AppLogger
import app.log.LogLevel
import org.json.JSONObject
import app.rd.RDObject
import app.rd.RdStore
import timer2.RDReader
import requests.RecordViewRequest
import timer.model.TimerState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EventsScheduleReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing key or JSON extra ends the broadcast with no work done.
        val key
            = intent.getStringExtra("j3yp") ?: return

        val jsonList
            = intent.getStringExtra("yu6s") ?: return

        val list = TimerState.CREATOR.decoder()
        val store = RdStore(RDReader.read(JSONObject(jsonList), "") as RDObject)

        val event = list.decode(store)  as TimerState

        // Without the time extra, the default 0L gives the epoch start, 1970-01-01 UTC.
        val dateTime
            = Date(intent.getLongExtra("n3gs", 0L))

        val schedule = ((context.applicationContext as ApplicationContext).lazyEventService.get() as EventService).scheduler.get() as EventScheduler

        val message = "receive event: " + key + "/" + event.type.toString() + ", for: `" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(dateTime) + "`"
        AppLogger.log("Events", null, message, null, LogLevel.INFO)

        val timerEvent = event.createEvent(dateTime)
        val service = (schedule.context.applicationContext as ApplicationContext).lazyEventService.get() as EventService
        service.listeners.each(RecordViewRequest(event.category, 3, timerEvent))
        // Rescheduling runs only after the listeners have been called.
        schedule.reschedule(key)
    }

}
