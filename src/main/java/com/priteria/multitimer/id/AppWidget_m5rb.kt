/*
 * Widget provider that sends every event through a WidgetUpdater built with 0 as its last
 * argument. Updates and option changes run a WidgetTask with 5. The "m32d" broadcast runs a
 * WidgetAction whose flag depends on whether the id is pinned. Per-widget state is kept in the
 * application's billingClient, keyed by widget id.
 */
package com.priteria.multitimer.id

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.priteria.multitimer.app.AppContextInstance
import th.WidgetTask
import tb.WidgetIds
import wb.WidgetAction
import wb.WidgetUpdater

class AppWidget_m5rb : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            val updater = WidgetUpdater(context, appWidgetManager, widgetId, 0)
            updater.update(WidgetTask(5, updater))
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        val updater = WidgetUpdater(context, appWidgetManager, appWidgetId, 0)
        // The options are assigned before update so that the task runs with the new bundle.
        updater.options = newOptions
        updater.update(WidgetTask(5, updater))
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action ?: return
        // Bundle.getInt returns 0 for a missing key, and 0 equals INVALID_APPWIDGET_ID, so the
        // check below also rejects intents that carry no id. The elvis return covers only null
        // extras.
        val widgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: return
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID || action != "m32d") {
            return
        }

        val widgetManager = AppWidgetManager.getInstance(context)

        // Pinned ids pass 1 to WidgetAction and all other ids pass 0.
        if (WidgetIds.isPinned(widgetId)) {
            val updater = WidgetUpdater(context, widgetManager, widgetId, 0)
            updater.update(WidgetAction(updater, context, 1))
        } else {
            val updater = WidgetUpdater(context, widgetManager, widgetId, 0)
            updater.update(WidgetAction(updater, context, 0))
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val binding = (context.applicationContext as AppContextInstance).billingClient

        // Putting null drops the stored state of each removed widget.
        appWidgetIds.forEach { widgetId ->
            binding.put(widgetId, null)
        }
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        val binding = (context.applicationContext as AppContextInstance).billingClient

        // The new id is read at the same index, so the two arrays must be parallel. Old ids with
        // no state are not copied.
        oldWidgetIds.forEachIndexed { index, oldWidgetId ->
            val state = binding.get(oldWidgetId)
            if (state != null) {
                binding.put(newWidgetIds[index], state)
            }
        }
    }
}
