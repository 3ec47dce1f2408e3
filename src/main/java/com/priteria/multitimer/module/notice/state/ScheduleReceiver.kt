/*
 * Receives a scheduled entry for a record, schedules the record's following item and, when the
 * scheduler is enabled, shows or clears its notice. The entry arrives as JSON in an extra and is
 * read through the EntryRecord mapper. The registry is searched for an item after the entry's
 * date; if one exists an alarm is set for it, otherwise a template is requested with a
 * ListConsumer. Notice handling runs after either branch.
 */
package com.priteria.multitimer.module.notice.state

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.priteria.multitimer.app.ApplicationContext
import app.label.EntryRecord
import timer2.RDReader
import app.log.AppLogger
import app.log.LogLevel
import callbacks.ListConsumer
import org.json.JSONObject
import app.rd.RDObject
import app.rd.RdStore
import records.RecordId

class ScheduleReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		AppLogger.log("Notice", null, "receive state: ${intent.action}", null, LogLevel.INFO)
		val event_id = RecordId(intent.getStringExtra("hec2") ?: return)
		val event_string = intent.getStringExtra("rkh5") ?: return
		val entry = EntryRecord.MAPPER.serializer()
			.read(RdStore(RDReader.parse(JSONObject(event_string), "") as RDObject)) as EntryRecord

		val application = context.applicationContext as ApplicationContext
		val manager = application.events.scheduler

		// The search uses the raw id string and this entry's date, not the current clock time.
		var item = manager.registry.findAfter(event_id.rawValue, entry.date)
		if (item != null) {
			manager.scheduler.scheduleAlarm(event_id.rawValue, item, event_id)
		} else {

			manager.requestTemplate(event_id, ListConsumer(manager, event_id, 0))

		}

		if (manager.isEnabled()) {

			val entry_value = entry.entry
			// A null entry value removes the pending notice for the id instead of showing one.
			if (entry_value == null) {

				manager.removePending(event_id)

			} else {

				manager.showNotice(event_id, entry_value)

			}

		}
	}

}
