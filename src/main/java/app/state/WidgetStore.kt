/*
 * Saves each widget's settings in shared preferences as JSON, under the key "w" plus the widget
 * id, and batches redraw requests. load and save convert between that JSON and a SharedHolder.
 * Both save and updateWidgetsFor end in scheduleUpdate, which gathers widget ids in cache and
 * posts a RenderState task to the main looper after 300 ms.
 */
package app.state

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.SharedPreferences
import android.os.Handler
import app.dispatch2.LambdaProvider
import app.rd.RDObject
import app.rd.RdStore
import registry.EnumRegistry
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.id.AppWidget_u7lv
import org.json.JSONObject
import records.RecordId
import render.RenderState
import timer2.RDReader

class WidgetStore(val context: ApplicationContext) {
    @Suppress("UNCHECKED_CAST")
    val prefs: Lazy<SharedPreferences> = lazy(LambdaProvider(15, this) as () -> SharedPreferences)
    /**
     * Holds the widget ids waiting for an update, keyed by provider class. It is a HashSet, so an
     * id requested more than once is stored once.
     */
    val cache = HashMap<Class<*>, HashSet<Int>>()
    var requestCounter = 0

    fun load(widgetId: Int): SharedHolder? {
        val prefs = prefs.value

        // A widget with no stored entry gives null rather than an error. Malformed JSON makes
        // JSONObject throw.
        val text = prefs.getString("w${widgetId}", null) ?: return null
        val json = JSONObject(text)
        val store = RDReader.read(json, "")
        return SharedHolder.cache.read(RdStore(store)) as SharedHolder?
    }

    fun save(widgetId: Int, data: SharedHolder, renderWidget: Boolean) {
        val writeStore = RdStore()
        SharedHolder.cache.write(data, writeStore)
        val storeData = writeStore.root
        val json = EnumRegistry.encode(storeData, "").toString()

        val prefs = prefs.value
        val editor = prefs.edit()
        editor.putString("w${widgetId}", json)
        editor.apply()

        if (renderWidget) {
            scheduleUpdate(listOf(widgetId))
        }
    }

    fun scheduleUpdate(widgets: Collection<Int>) {
        if (widgets.isEmpty()) {
            return
        }
        // Each scheduled update gets a new serial, and the posted task carries it.
        val serial = ++requestCounter
        var widgetSet = cache[AppWidget_u7lv::class.java]
        if (widgetSet == null) {
            widgetSet = HashSet()
        }
        widgetSet.addAll(widgets)
        cache[AppWidget_u7lv::class.java] = widgetSet

        val task = RenderState(serial, this, 3)
        val handler = Handler(context.mainLooper)
        handler.postDelayed(task, 300)
    }

    fun updateWidgetsFor(id: RecordId) {
        val manager = AppWidgetManager.getInstance(context)

        val provider = AppWidget_u7lv::class.java
        val componentName = ComponentName(context, provider)
        val widgetIds = manager.getAppWidgetIds(componentName)

        val widgetSet = ArrayList<Int>()
        // Loads the stored settings of every placed widget of this provider and keeps those whose
        // root equals the id, so the cost grows with the widget count. If none match, nothing is
        // scheduled.
        for (widgetId in widgetIds) {
            val data = load(widgetId)
            if (data != null && data.root == id) {
                widgetSet.add(widgetId)
            }
        }

        if (widgetSet.isEmpty()) {
            return
        }

        scheduleUpdate(widgetSet)
    }
}
