/*
 * Handles a tapped notification action by reading a component key and timer id from the intent
 * extras and, in one database transaction, pointing that component at the timer. Either extra
 * missing ends the call after logging.
 */
package com.priteria.multitimer.module.notice.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.priteria.multitimer.app.ApplicationContext

import e7.ComponentKey

import g8.Database
import g8.Transaction

import p7.Component

import z6.LogLevel
import z6.Logger

import z7.NotificationComponent

class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.log("Notice", null, "receive notification action: ${intent.action}", null, LogLevel.INFO)

        val componentKeyJs = intent.getStringExtra("x7ho") ?: return
        val componentKey = ComponentKey(componentKeyJs)

        val timerId = intent.getStringExtra("v3ij") ?: return

        val app = context.applicationContext as ApplicationContext

        (app.transactionProvider.get() as Database).transaction { tx: Transaction ->
            val component = tx[componentKey] as Component?
            if (component is NotificationComponent) {
                component.timerId = timerId

                // The component is written back with put inside the same transaction.
                // Non-notification components and absent keys are left unchanged.
                tx.put(component)
            }
        }
    }
}
