/*
 * Renders a single widget. loadInstrument finds the record bound to the widget and feeds it to a
 * callback. applyDimensions sizes a prepared WidgetBuilder from the widget's options and pushes
 * its views to the AppWidgetManager.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import analytics.ResultCallback
import app.callback.TaskCallback
import functions.Consumer
import app.log.AppLogger
import app.log.LogLevel
import com.priteria.multitimer.app.ApplicationContext

class WidgetRenderer(
    @JvmField val context: Context,
    val widgetManager: AppWidgetManager,
    val widgetId: Int
) {
    /**
     * When set, these options are used instead of the ones the manager holds for the widget.
     */
    var options: Bundle? = null

    fun applyDimensions(widget: WidgetBuilder) {
        widget.appWidgetId = widgetId
        var opts = options
        if (opts == null) {
            opts = widgetManager.getAppWidgetOptions(widgetId)
        }
        // Bundle.getInt returns 0 when a size key is missing.
        widget.minWidth = opts!!.getInt("appWidgetMinWidth")
        widget.maxWidth = opts.getInt("appWidgetMaxWidth")
        widget.minHeight = opts.getInt("appWidgetMinHeight")
        widget.maxHeight = opts.getInt("appWidgetMaxHeight")

        val s = "display(" + widget.name + ", " + widgetId + ", (${widget.minWidth} - ${widget.maxWidth}, ${widget.minHeight} - ${widget.maxHeight}))"
        AppLogger.log("Widget", null, s, null, LogLevel.INFO)

        widgetManager.updateAppWidget(widgetId, widget.buildViews())
    }

    fun showConfig() {
        val builder = SingleWidget(context, "config")
        applyDimensions(builder)
    }

    fun loadInstrument(callback: Consumer<Any?>) {
        val store = (context.applicationContext as ApplicationContext).widgets
        val data = store.load(widgetId)
        val instrumentId = data?.root
        // With no stored settings or no root, the callback gets null at once, on the caller's
        // thread.
        if (instrumentId == null) {
            callback(null)
            return
        }
        // Otherwise the record is observed through the desktop on the main looper. The callback is
        // wrapped in TaskCallback, then ResultCallback.
        val type = 7
        val ctx = TaskCallback(type, callback)

        (context.applicationContext as ApplicationContext).desktop.value.observeRecord(instrumentId, context.mainLooper, ResultCallback(ctx, 1))
    }
}
