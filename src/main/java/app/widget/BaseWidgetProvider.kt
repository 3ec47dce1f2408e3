/*
 * Turns each system widget callback into a WidgetRenderer for one widget id, which loads the
 * widget's bound record and passes it to a callback picked by the event. Updates and option
 * changes use ListCallback in mode 1, and three custom broadcast actions pick other callbacks.
 * Deletion and restore only touch the stored settings in WidgetStore's preferences, using the same
 * "w" plus id keys.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.callbacks.DispatchCallback
import app.dispatch2.ActionDispatchLambda
import com.priteria.multitimer.app.ApplicationContext

abstract class BaseWidgetProvider : AppWidgetProvider() {
    final override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        val renderer = WidgetRenderer(context, appWidgetManager, appWidgetId)
        // Passing the new options lets the renderer size views from them instead of reading them
        // back from the manager.
        renderer.options = newOptions
        renderer.loadInstrument(ListCallback(renderer, 1))
    }

    final override fun onReceive(context: Context, intent: Intent) {
        // The base call runs the standard widget dispatch first, so system broadcasts still reach
        // onUpdate, onDeleted and the others. The custom actions below are handled on top of that.
        super.onReceive(context, intent)

        val extras = intent.extras
        val action = intent.action
        if (action != null) {
            when (action) {
                "c5m9" -> {
                    // A custom action without an appWidgetId extra is ignored.
                    if (extras != null && extras.containsKey("appWidgetId")) {
                        val widgetManager = AppWidgetManager.getInstance(context)
                        val widgetId = extras.getInt("appWidgetId")
                        val renderer = WidgetRenderer(context, widgetManager, widgetId)
                        renderer.loadInstrument(ListCallback(renderer, 0))
                    }
                }
                "m32d" -> {
                    if (extras != null && extras.containsKey("appWidgetId")) {
                        val widgetManager = AppWidgetManager.getInstance(context)
                        val widgetId = extras.getInt("appWidgetId")
                        val renderer = WidgetRenderer(context, widgetManager, widgetId)
                        renderer.loadInstrument(DispatchCallback(renderer, 14, context))
                    }
                }
                "z2yr" -> {
                    val type = intent.type
                    // This action also needs a MIME type on the intent. The type "lt8e" re-renders
                    // the same way onUpdate does, and any other type goes to ActionDispatchLambda
                    // as the action to run.
                    if (type != null && extras != null && extras.containsKey("appWidgetId")) {
                        val widgetManager = AppWidgetManager.getInstance(context)
                        val widgetId = extras.getInt("appWidgetId")
                        val renderer = WidgetRenderer(context, widgetManager, widgetId)

                        if (type == "lt8e") {
                            renderer.loadInstrument(ListCallback(renderer, 1))
                        } else {
                            renderer.loadInstrument(ActionDispatchLambda(renderer, context, type, 7))
                        }
                    }
                }
            }
        }
    }

    final override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val provider = context.applicationContext
        val store = (provider as ApplicationContext).widgets
        val sharedPrefs = store.prefs.value
        // All the removals share one editor and are applied once at the end.
        val edit = sharedPrefs.edit()
        val len = appWidgetIds.size
        var i = 0
        while (true) {
            if (i >= len) {
                edit.apply()
                return
            }
            val id = appWidgetIds[i]
            edit.remove("w$id")
            i++
        }
    }

    final override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            val renderer = WidgetRenderer(context, appWidgetManager, id)
            renderer.loadInstrument(ListCallback(renderer, 1))
        }
    }

    final override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        val provider = context.applicationContext
        val store = (provider as ApplicationContext).widgets
        val len = oldWidgetIds.size
        var i = 0
        while (i < len) {
            // Settings are copied by position, so newWidgetIds must be at least as long as
            // oldWidgetIds. save gets renderWidget false, so nothing is redrawn, and the old
            // entries are left in place.
            val data = store.load(oldWidgetIds[i])
            if (data != null) {
                val targetWidgetId = newWidgetIds[i]
                store.save(targetWidgetId, data, false)
            }
            i++
        }
    }
}
