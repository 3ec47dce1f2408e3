/*
 * Rebuilds an event record from JSON carried in the intent extras and posts a StateUpdater for it
 * on the events storage. The record id and the JSON string are both required, and if either extra
 * is missing the broadcast is dropped. The update is posted only when an item exists for the id's
 * first segment, and the trigger flags default to 0 when absent.
 */
package com.priteria.multitimer.module.notice.event

import compat.ActionFactory
import app.notice.StateUpdater
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.priteria.multitimer.app.ApplicationContext
import timer.model.EventRecord
import timer2.RDReader
import app.log.AppLogger
import app.log.LogLevel
import org.json.JSONObject
import app.rd.RDObject
import app.rd.RdStore
import records.RecordId

class AlertRepeatReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		AppLogger.log("Notice", null, "receive state: ${intent.action}", null, LogLevel.INFO)
		val event_id = RecordId(intent.getStringExtra("xcp5") ?: return)
		val event_string = intent.getStringExtra("eq5v") ?: return
		// The JSON is parsed into an RD object with an empty path and read back through the
		// EventRecord serializer; a malformed string makes JSONObject throw.
		val event = EventRecord.CREATOR.serializer()
			.read(RdStore(RDReader.parse(JSONObject(event_string), "") as RDObject)) as EventRecord
		val trigger_flags = intent.getIntExtra("oh5m", 0)

		val application = context.applicationContext as ApplicationContext
		val manager = application.events.storage
		val a_data = ActionFactory.findItem(manager.context, event_id.firstSegment())
		if (a_data != null) {

			manager.post(event_id, StateUpdater(manager, event, a_data, trigger_flags))

		}
	}

}
