/*
 * A property row showing a title and a details line for an alarm value; applyValue stores the
 * value, optionally notifies listeners, and loads the alarm's info through the app's alarm service
 * on the main looper to fill the details. A counter tags each load so that only the newest result
 * updates the view.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import b6.AlarmEditor
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import e8.AlarmDuration
import g7.AlarmValue
import h7.AlarmInfo
import v5.EditorStyleables
import wa.BasePropertyView

class MTAlarmPropertyView(context: Context, attrs: AttributeSet?)
    : BasePropertyView<AlarmValue> (context, attrs) {
    override var value: AlarmValue? = null
        private set

    lateinit var mTitleView: TextView

    lateinit var mDetailsView: TextView

    init {
        View.inflate(context, R.layout.c_editor_property_custom, this)

        mTitleView = findViewById(R.id.title)
        mDetailsView = findViewById(R.id.details)

        // Styled attribute index 3 gives the title and index 0 the initial details text; the array
        // is recycled once both are read.
        val typedArray = context.obtainStyledAttributes(attrs, EditorStyleables.PROPERTY_VIEW, 0, 0)
        mTitleView.text = typedArray.getString(3)
        mDetailsView.text = typedArray.getString(0)
        typedArray.recycle()
    }

    fun getDuration(): AlarmDuration? {
        return (duration as AlarmEditor?)?.duration
    }

    /** 闹钟更新的序号
     */
    private var updateCounter = 0

    override fun applyValue(value: AlarmValue?, notify: Boolean) {
        this.value = value

        if (notify) notifyValueChanged(value)

        // Sequence number for this call, e.g. after two quick calls the first callback holds count
        // 1 while updateCounter is 2, so it is discarded.
        val count = ++updateCounter

        // A null value clears the details at once, and the counter bump above still makes any
        // pending load be ignored.
        if (value == null) {
            updateDetails(null)
        } else {
            val app = context.applicationContext as ApplicationContext
            val alarmService = app.alarmService
            alarmService.loadInfo(value,
                                  context.mainLooper) {
                // Ignore results of requests that were superseded by a newer value
                if (updateCounter != count) return@loadInfo
                updateDetails(it)
            }
        }
    }

    @Suppress("GrazieSpelling")
    private var duration: AlarmInfo? = null

    /**
     * Keeps the info for getDuration; the details fall back to a string resource when the info or
     * its buildName result is null.
     */
    fun updateDetails(value: AlarmInfo?) {
        duration = value
        mDetailsView.text = (value as AlarmEditor?)?.buildName()
                            ?: context.getString(R.string.kc9p)
    }

    fun getTitle(): String {
        return mTitleView.text.toString()
    }

    fun setTitle(value: String) {
        mTitleView.text = value
    }
}
