/*
 * Unpacks a job id, an action time and a wrapped alarm intent from the broadcast and hands all
 * three to the application's timer subsystem. A missing job id or wrapped intent drops the
 * broadcast; a missing time becomes Date(0), the epoch.
 */
package com.priteria.multitimer.module.scheduler

import compat.ActionFactory
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.priteria.multitimer.app.ApplicationContext
import java.util.Date

class SystemScheduleReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		val job_id = intent.getStringExtra("unq4") ?: return
		val action_time = Date(intent.getLongExtra("tri6", 0L))
		val alarm_intent =
			ActionFactory.getParcelableExtra(intent, "nni4", Intent::class.java) ?: return

		val application = context.applicationContext as ApplicationContext
		application.timers.handle(job_id, action_time, alarm_intent)
	}

}
