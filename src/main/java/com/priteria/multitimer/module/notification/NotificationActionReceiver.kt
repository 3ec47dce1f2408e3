/*
 * Applies a notification button press to the stored instrument it names. The instrument id and
 * action string are read from extras, and the broadcast is ignored after logging if either is
 * missing.
 */
package com.priteria.multitimer.module.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.priteria.multitimer.app.ApplicationContext

import f7.b_2

import h8.t_2

import k7.e_2

import o8.j_2

class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        f7.d.a("Notification", null,
            "receive notification action: ${intent.action}", null, b_2.INFO)
        val instrumentId = e_2(intent.getStringExtra("x7ho") ?: return)
        val action = intent.getStringExtra("v3ij") ?: return

        val app = context.applicationContext as ApplicationContext
        (app.m.a() as j_2).h { repository ->
            val instrument = repository.f(instrumentId)
            // Other types, or a null lookup, leave the repository untouched. For `t_2`, the action
            // is applied and the instrument is then passed back to `l`.
            if (instrument is t_2) {
                instrument.G(action)
                repository.l(instrument)
            }
        }
    }
}
