/*
 * Configuration screen for an app widget that lists desktop items in a RecyclerView and tracks
 * which record the widget is bound to. On creation it reads the widget id from the launching
 * intent, loads the stored widget through the widget store and keeps its root as the selected id.
 * It then asks the desktop manager for items, collecting them into one list that the result
 * callback receives on the main looper.
 */
package com.priteria.multitimer.use.appwidget

import app.widget.ItemAdapter
import android.appwidget.AppWidgetManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.TaskCallback
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.desktop.DesktopManager
import app.dispatch2.DispatchLambda
import je.p_2
import app.callbacks.DispatchCallback
import records.RecordId
import app.callbacks.DispatchCallback as ResultCallback
import app.state.WidgetStore

class AWSingleActivity : AppCompatActivity() {

	/**
	 * Built at construction with this activity, before onCreate runs; it is attached to the
	 * RecyclerView in onCreate.
	 */
	val adapter = ItemAdapter(ZERO, this)
	@JvmField var items: List<Any> = emptyList()

	/**
	 * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var mService: WidgetStore
	/**
	 * Stays null when the intent carries no widget id or no stored widget is loaded for it.
	 */
	@JvmField var selectedId: RecordId? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.w_single_activity)

		// setup toolbar
		setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
		setTitle("Widget configuration")

		// get widget sub system
		val application = applicationContext as ApplicationContext
		mService = application.widgets

		// setup recycler view
		findViewById<RecyclerView>(R.id.recycler_view).run {
			this.layoutManager = LinearLayoutManager(context)
			this.isNestedScrollingEnabled = false
			adapter = this@AWSingleActivity.adapter
		}

		// get app widget id from intent
		val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
			.let { if (it == 0) null else it }

		// get the record the widget is bound to
		val widget = appWidgetId?.let {
			// Reached only with a non-zero id; 0, the default when the extra is absent, was mapped
			// to null above.
			mService.load(it)
		}
		selectedId = widget?.root

		// load list of desktop items
		val list = mutableListOf<Any>()
		// The same list instance goes to this dispatch callback and to the result callback below.
		val getEventsCompleter = DispatchCallback(
			p_2(), 2, list)
		(application.desktopProvider.get() as DesktopManager)
			.observe(
				DispatchLambda(9, getEventsCompleter),
				mainLooper, TaskCallback(6,
				ResultCallback(this, 13, list)
			))
	}

	companion object {
		const val ZERO = 0
	}

}
