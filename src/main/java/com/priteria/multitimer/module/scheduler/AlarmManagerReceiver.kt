/*
 * Forwards an alarm broadcast to the component reached through `app.l`, passing along its tag,
 * firing time and wrapped target intent.
 */
package com.priteria.multitimer.module.scheduler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.priteria.multitimer.app.ApplicationContext

import f9.b_2

import java.util.Date

class AlarmManagerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val tag = intent.getStringExtra("unq4") ?: return
        // A missing time extra gives epoch zero rather than aborting, unlike a missing tag or
        // target.
        val date = Date(intent.getLongExtra("tri6", 0L))
        val target = intent.getParcelableExtra<Intent>("nni4") ?: return

        val app = context.applicationContext as ApplicationContext
        (app.l.a() as b_2).e(tag, date, target)
    }
}
