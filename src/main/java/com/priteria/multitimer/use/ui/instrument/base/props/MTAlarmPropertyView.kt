/*
 * Shows an alarm link as a title and details row: setValue stores the link, optionally notifies
 * the listener, then asks the instrument service to resolve it, and the resolved alarm arrives
 * through updateDetails, which also backs getDuration.
 */
package com.priteria.multitimer.use.ui.instrument.base.props

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.priteria.multitimer.R
import com.priteria.multitimer.core.ApplicationContext

import la.PropertyView
import la.UpdateCallback

import n5.StyleableAttrs

import w6.Link

import x6.Alarm

import u6.Duration

import z7.LinkQuery

class MTAlarmPropertyView(context: Context, attrs: AttributeSet?) : PropertyView<Link<Alarm>?>(context, attrs) {
    private var value: Link<Alarm>? = null
    private var alarm: Alarm? = null

    lateinit var mTitleView: TextView
    lateinit var mDetailsView: TextView
    private var updateCounter: Int = 0

    init {
        FrameLayout.inflate(context, R.layout.c_editor_property_custom, this)
        mTitleView = findViewById(R.id.title)
        mDetailsView = findViewById(R.id.details)
        // The title comes from attribute index 3 and the initial details text from index 0 of the
        // property-view attribute set.
        val args = context.obtainStyledAttributes(attrs, StyleableAttrs.PROPERTY_VIEW, 0, 0)
        mTitleView.text = args.getString(3)
        mDetailsView.text = args.getString(0)
        args.recycle()
    }

    override fun setValue(value: Link<Alarm>?, dispatch: Boolean) {
        this.value = value

        if (dispatch && valueListener != null) {
            valueListener!!.onValueChanged(this, value)
        }
        // Id of this request, handed to the callback
        val id = ++updateCounter

        if (this.value != null) {
            val applicationContext = context.applicationContext as ApplicationContext
            applicationContext.instrumentService.value
                    .query(LinkQuery(this.value!!), context.mainLooper, UpdateCallback(id, this))
        } else {
            // A null link skips the service and shows the fallback details text at once.
            updateDetails(null)
        }
    }

    override fun getValue(): Link<Alarm>? {
        return value
    }

    fun getDuration(): Duration? {
        // Null until updateDetails has received a non-null alarm.
        return if (alarm == null) null else alarm!!.duration()
    }

    var title: String
        get() = mTitleView.text.toString()
        set(value) {
            mTitleView.text = value
        }

    fun updateDetails(alarm: Alarm?) {
        this.alarm = alarm

        // Falls back to the kc9p string whenever the label expression is null.
        mDetailsView.text = alarm?.label ?: context.getString(R.string.kc9p)
    }
}
