/*
 * Handles broadcasts whose action string carries the request as semicolon-separated fields: an
 * event kind, a record id and, for one kind, an action name. One kind hands an empty list to the
 * scheduler's updateList for that record. The other looks up an item by the id's first segment and
 * runs the action through the desktop manager. No extras are read; everything comes from the
 * action string.
 */
package com.priteria.multitimer.module.notice

import compat.ActionFactory
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.priteria.multitimer.app.ApplicationContext
import app.desktop.DesktopManager
import app.dispatch2.ActionDispatchLambda
import app.log.AppLogger
import app.log.LogLevel
import records.RecordId

class NoticeReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		AppLogger.log("Notice", null, "receive: ${intent.action}", null, LogLevel.INFO)

		// The action must be non-null and hold at least two fields, or this line or the id lookup
		// below throws.
		val intent_data = intent.action!!.split(";")
		val event_base = intent_data[0]

		val event_id = RecordId(intent_data[1])
		if (event_base == "w4oo") {

			val application = context.applicationContext as ApplicationContext
			val manager = application.events.scheduler
			manager.updateList(event_id, emptyList<Any?>())

		} else if (event_base == "ud1r") {

			// notice event
			val action = intent_data[2]
			// A third field is required for this kind; when no item matches the id's first
			// segment, the broadcast is ignored.
			val appData = ActionFactory.findItem(context, event_id.firstSegment())
			if (appData != null) {
				val application = context.applicationContext as ApplicationContext
				(application.desktopProvider.get() as DesktopManager)
					.execute(ActionDispatchLambda(event_id, appData, action, 4), null, null)
			}

		}

	}

	companion object {

		const val ZERO = 0

	}

}
