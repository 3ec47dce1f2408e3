/*
 * A tabbed picker that yields a duration, either chosen directly on tab 0 or taken as the time
 * left until a date picked on tab 1. Tab selection and attachment to a window call showPicker,
 * which swaps the content view and restores any value kept in savedValues for that tab. startTime
 * reads whichever tab is selected, so that tab's view must already be shown, and it returns null
 * when no usable value exists.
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
import x7.a_2

class StartTimePickerView(
	context: Context,
	attrs: AttributeSet?
) : FrameLayout(context, attrs), TabLayout.OnTabSelectedListener {

	init {

		// Must run before the property initializers below, because they look up views in this
		// inflated layout.
		inflate(context, R.layout.c_starttime_picker, this)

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
	@JvmField val savedValues: HashMap<Int, Any> = hashMapOf()
	private var currentView: View? = null

	fun showPicker(position: Int) {
		// A repeat call for the shown tab keeps the current view and its state; positions other
		// than 0 and 1 go to Errors.fail.
		if (position == startType) return
		startType = position
		if (currentView != null) {
			wrapper.removeView(currentView)
		}

		currentView = when (position) {
			0 -> {
				DurationPickerView(context).also { picker ->
					savedValues[0]?.let {
						picker.setValue(it as Duration)
					}
					picker.setOnValueChangeListener(DispatchLambda(12, this))
				}
			}

			1 -> {
				inflate(context, R.layout.c_date_time_picker, null).also { parent ->
					parent.findViewById<SingleDateAndTimePicker>(R.id.picker).run {
						savedValues[1]?.let {
							setDefaultDate(it as Date)
						}
						k.add(StartPickerDateListener(this@StartTimePickerView, 1))
					}
				}
			}

			else -> Errors.fail(position, "rvn3")
		}
		wrapper.addView(currentView)
	}

	val startTime: Duration?
		get() {
			val type = tabLayout.selectedTabPosition

			return when (type) {
				0 -> {
					val picker = currentView as DurationPickerView

					// get fixed duration value
					if (!picker.state.hasPendingAlarm()) return null

					// Can still be null when the picker holds no finalized value.
					picker.finalizedValue
				}

				1 -> {
					// time left until the picked date
					val length = currentView!!
						.findViewById<SingleDateAndTimePicker>(R.id.picker)
						.date.time - Date(System.currentTimeMillis()).time

					// Example: a date picked 300000 ms ahead gives length 300000, which goes to
					// a_2.n0; a date at or before now gives null.
					if (length > 0) {
						a_2.n0(length, TimeUnit.MILLISECONDS)
					} else null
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
