/*
 * A tabbed picker that yields a start date three ways: now plus a chosen duration on tab 0, a
 * picked date on tab 1, or a picked date minus the duration property on tab 2. Tab selection and
 * attachment to a window call showPicker, which swaps the content view and restores that tab's
 * value from a private map filled through saveValue. startDate reads the selected tab, so its view
 * must already be shown.
 */
package com.priteria.multitimer.use.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.tabs.TabLayout
import com.priteria.multitimer.R
import app.dispatch2.DispatchLambda
import app.duration.Duration
import errors.Errors
import app.ui.picker.StartDatePickerListener
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

class StartDatePickerView2(
	context: Context,
	attrs: AttributeSet?
) : FrameLayout(context, attrs), TabLayout.OnTabSelectedListener {

	/**
	 * Must run before the property initializers below, because they look up views in this inflated
	 * layout.
	 */
	init {
		inflate(context, R.layout.c_startdate_picker_2, this)
	}

	private val tabLayout: TabLayout = findViewById(R.id.tab_layout)

	init {
		tabLayout.addOnTabSelectedListener(this)
	}

	private val wrapper: ViewGroup = findViewById(R.id.content_view)
	private var currentView: View? = null

	/**
	 * Subtracted from the picked date on tab 2; holds Duration.ZERO until set.
	 */
	var duration: Duration = Duration.ZERO

	/**
	 * -1 matches no tab, so the first showPicker call always builds a view.
	 */
	private var startType = -1
	/**
	 * Per-tab saved values keyed by position, read only when showPicker rebuilds a tab, so a value
	 * saved for the shown tab takes effect on its next rebuild.
	 */
	private val hashMapOf = HashMap<Int, Any>()

	fun showPicker(position: Int) {

		// A repeat call for the shown tab keeps the current view and its state.
		if (position == startType) return
		startType = position
		if (currentView != null) {
			wrapper.removeView(currentView)
		}

		currentView = when (position) {
			0 -> {
				DurationPickerView(context).also { picker ->
					hashMapOf[0]?.let {
						picker.setValue(it as Duration)
					}
					picker.setOnValueChangeListener(DispatchLambda(11, this))
				}
			}

			1 -> {
				// Tabs 1 and 2 inflate the same date layout but read separate map entries and pass
				// 0 and 1 to their StartDatePickerListener; other positions go to Errors.fail.
				val parent = inflate(context, R.layout.c_date_time_picker, null)
				parent.findViewById<SingleDateAndTimePicker>(R.id.picker).run {
					hashMapOf[1]?.let {
						setDefaultDate(it as Date)
					}
					k.add(StartDatePickerListener(this@StartDatePickerView2, 0))
				}
				parent
			}

			2 -> {
				inflate(context, R.layout.c_date_time_picker, null).also { parent ->
					parent.findViewById<SingleDateAndTimePicker>(R.id.picker).run {
						hashMapOf[2]?.let {
							setDefaultDate(it as Date)
						}
						k.add(StartDatePickerListener(this@StartDatePickerView2, 1))
					}
				}
			}

			else -> Errors.fail(position, "hj6r")
		}
		wrapper.addView(currentView)
	}

	/**
	 * A null value removes the entry, so a rebuilt tab starts from its picker's default.
	 */
	fun saveValue(type: Int, value: Any?) {
		if (value == null) {
			hashMapOf.remove(type)
		} else {
			hashMapOf[type] = value
		}
	}

	val startDate: Date?
		get() {
			val type = tabLayout.selectedTabPosition

			return when (type) {
				0 -> {
					val picker = currentView as DurationPickerView

					// get fixed duration value
					if (!picker.state.hasPendingAlarm()) return null
					val duration = picker.finalizedValue ?: return null

					// Example: a 90 second duration read at time T gives T + 90000 ms.
					val time = System.currentTimeMillis() +
						duration.toLong(TimeUnit.MILLISECONDS)

					Date(time)
				}

				1 -> {
					currentView!!
						.findViewById<SingleDateAndTimePicker>(R.id.picker)
						.date
				}

				// Example: a picked date of 10:00 with a 15 minute duration gives 09:45.
				2 -> {
					// picked date minus the configured duration
					val time = currentView!!
						.findViewById<SingleDateAndTimePicker>(R.id.picker)
						.date.time - duration.toLong(TimeUnit.MILLISECONDS)
					Date(time)
				}

				else -> null
			}
		}

	override fun onTabSelected(tab: TabLayout.Tab?) {
		// A null tab falls back to position 0.
		showPicker(tab?.position ?: ZERO)
	}

	override fun onTabReselected(tab: TabLayout.Tab?) {}

	override fun onTabUnselected(tab: TabLayout.Tab?) {}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Builds the first content view; without it no picker appears until a tab is selected.
		showPicker(tabLayout.selectedTabPosition)
	}

	companion object {
		const val ZERO = 0
	}

}
