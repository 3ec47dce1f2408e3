/*
 * Reacts to a dismissed notification by passing its entry key, read from the "qjm5" extra, to the
 * component reached through `app.w`. A missing key makes the receiver return after the log line
 * alone.
 */
package com.priteria.multitimer.module.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import b9.g_2

import com.priteria.multitimer.app.ApplicationContext

import f7.b_2

import h8.s_2

class NotificationDeleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        f7.d.a("Notification", null,
            "receive notification delete: ${intent.action}", null, b_2.INFO)
        val entryKey = s_2(intent.getStringExtra("qjm5") ?: return)

        val app = context.applicationContext as ApplicationContext
        (app.w.a() as g_2).b().a(entryKey)
    }
}
