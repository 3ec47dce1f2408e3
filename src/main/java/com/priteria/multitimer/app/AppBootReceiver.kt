/*
 * When the device finishes booting, restores each record id found in the reminder index's
 * preferences and then has the reminder scheduler reschedule its alarms. Any other broadcast
 * action is ignored.
 */
package com.priteria.multitimer.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AppBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BOOT_COMPLETED != intent.action) {
            return
        }

        val reminderIndex = (context.applicationContext as AppContextInstance)
            .settingsStore
            .reminderIndex

        for (recordId in reminderIndex.storage.preferences().all.keys) {
            // Keys with no stored state are skipped and not restored.
            val state = reminderIndex.storage.find(recordId) ?: continue
            reminderIndex.restore(recordId, state)
        }

        (context.applicationContext as AppContextInstance)
            .reminderScheduler
            .alarms()
            .reschedule()
    }
}
