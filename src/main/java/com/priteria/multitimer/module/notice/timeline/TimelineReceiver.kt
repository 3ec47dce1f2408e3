/*
 * Handles a broadcast that carries an entry key and a JSON payload, rebuilding the entry from the
 * payload's epoch-day and state fields. The entry is then passed to the timeline manager from the
 * application's container and to each observer registered in that container. If either extra is
 * missing, the broadcast is dropped before anything else runs.
 */
package com.priteria.multitimer.module.notice.timeline

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.priteria.multitimer.app.ApplicationContext

import f7.b_2

import g7.e_2
import g7.j_2

import h8.q_2
import h8.r_2
import h8.s_2

import org.json.JSONObject

import z8.c_2

class TimelineReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val entryKey = s_2(intent.getStringExtra("hec2") ?: return)
        val reader = g7.d(j_2.a.a(
            JSONObject(intent.getStringExtra("rkh5") ?: return), ""))
        // The `!!` throws if `reader.r` yields null, so a bad payload crashes the receiver instead
        // of being skipped like a missing extra.
        val entryEpochDay = reader.r("n0fh", e_2.a_2.g)!!
        val entryState = reader.r("n4vj", q_2.h)!!

        val entry = r_2(entryEpochDay, entryState)
        val app = context.applicationContext as ApplicationContext
        val container = app.u.a() as c_2
        val timelineManager = container.a()

        f7.d.a("Notice", null,
            "receive entry: $entryKey, for: `${f7.e_2.m.a(entryEpochDay)}`", null, b_2.INFO)

        // The flag is set before `c()` is called, so `c()` runs at most once per manager while the
        // flag stays true.
        if (!timelineManager.b) {
            timelineManager.b = true
            timelineManager.c()
        }

        // First stored entry that comes after the received one
        val oldEntry = timelineManager.d_3.a(entryKey).firstOrNull {
            it.a > entryEpochDay
        }

        if (oldEntry != null) {
            timelineManager.c.a(entryKey, oldEntry)
        } else {
            timelineManager.d(k7.e_2(entryKey.a),
                a9.b_2(timelineManager, entryKey))
        }

        // Iterate over a copy so observers may unregister while being notified
        val observers = container.c
        for (observer in ArrayList(observers.a)) {
            // Observers removed by an earlier observer's callback during this loop are skipped.
            if (observers.a.contains(observer)) {
                (observer as z8.a_2).b(entryKey, entry)
            }
        }
    }
}
