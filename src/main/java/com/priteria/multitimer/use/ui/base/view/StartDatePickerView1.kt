/*
 * A tabbed picker that yields a start date either as now plus a chosen duration on tab 0 or as a
 * date picked on a calendar on tab 1. Tab selection and attachment to a window both call
 * showPicker, which swaps the content view and restores any value kept in savedValues for that
 * tab. startDate reads whichever tab is selected, so that tab's view must already be shown.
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
import app.ui.picker.StartPickerDateListener
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

class StartDatePickerView1(
	context: Context,
	attrs: AttributeSet?
) : FrameLayout(context, attrs), TabLayout.OnTabSelectedListener {

	/**
	 * Must run before the property initializers below, because they look up views in this inflated
	 * layout.
	 */
	init {
		inflate(context, R.layout.c_startdate_picker_1, this)
	}

	private val tabLayout: TabLayout = findViewById(R.id.tab_layout)

	init {
		tabLayout.addOnTabSelectedListener(this)
	}

	private val wrapper: ViewGroup = findViewById(R.id.content_view)
	/**
	 * -1 matches no tab, so the first showPicker call always builds a view.
	 */
	private var startType = -1
	/**
	 * Keyed by tab position: a Duration at 0 and a Date at 1, which showPicker casts to those
	 * types.
	 */
	@JvmField val savedValues: HashMap<Int, Any> =
		hashMapOf()
	private var currentView: View? = null

	fun showPicker(position: Int) {
		// A repeat call for the shown tab keeps the current view and its state.
		if (position == startType) return
		startType = position

		if (currentView != null) {
			wrapper.removeView(currentView)
		}

		// Positions other than 0 and 1 go to Errors.fail.
		currentView = when (position) {
			0 -> {
				DurationPickerView(context).also { picker ->
					savedValues[0]?.let {
						picker.setValue(it as Duration)
					}
					picker.setOnValueChangeListener(DispatchLambda(10, this))
				}
			}

			1 -> {
				inflate(context, R.layout.c_date_time_picker, null).also { parent ->
					parent.findViewById<SingleDateAndTimePicker>(R.id.picker).run {
						savedValues[1]?.let {
							setDefaultDate(it as Date)
						}
						k.add(StartPickerDateListener(this@StartDatePickerView1, 0))
					}
				}
			}

			else -> Errors.fail(position, "rpz4")
		}
		wrapper.addView(currentView)

	}

	val startDate: Date?
		get() {
			// The branch follows the tab layout's selection, not startType.
			val type = tabLayout.selectedTabPosition

			return when (type) {
				0 -> {
					val picker = currentView as DurationPickerView

					// get fixed duration value
					if (!picker.state.hasPendingAlarm()) return null
					val duration = picker.finalizedValue ?: return null

					// Example: a 90 second duration read at time T gives T + 90000 ms.
					val time = System.currentTimeMillis() + duration
						.toLong(TimeUnit.MILLISECONDS)

					Date(time)
				}

				1 -> {
					// Expects the date picker layout to be the shown view for tab 1.
					currentView!!
						.findViewById<SingleDateAndTimePicker>(R.id.picker)
						.date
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
