/*
 * Only on device boot, it reschedules each key stored in the event scheduler's preferences one by
 * one, then asks the events scheduler to restore all its entries; other broadcast actions return
 * at once.
 */
package com.priteria.multitimer.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.events2.EventScheduler
import app.events2.EventService

class ApplicationBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) {
            return
        }

        val applicationContext = context.applicationContext as ApplicationContext
        val scheduler = (applicationContext.lazyEventService.get() as EventService).scheduler.get() as EventScheduler
        // Keys are read from the stored preferences, so an empty store reschedules nothing.
        for (key in scheduler.storage.preferences.all.keys) {
            scheduler.reschedule(key)
        }

        val applicationContextRef = context.applicationContext as ApplicationContext
        applicationContextRef.events.scheduler.restoreAll()
    }

}
