/*
 * Handles the dismissal of a notification by reading a serialized notification key from the intent
 * extra and removing that key from the scheduler's notifications.
 */
package com.priteria.multitimer.module.notice.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.priteria.multitimer.app.ApplicationContext

import q8.Scheduler

import t8.NotificationKey

import z6.LogLevel
import z6.Logger

class NotificationDeleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.log("Notice", null, "receive notification delete: ${intent.action}", null, LogLevel.INFO)

        // Without this extra the call returns after logging, and the scheduler is never touched.
        val notificationKeyJs = intent.getStringExtra("qjm5") ?: return
        val notificationKey = NotificationKey(notificationKeyJs)

        val app = context.applicationContext as ApplicationContext

        (app.schedulerProvider.get() as Scheduler).notifications().remove(notificationKey)
    }
}
