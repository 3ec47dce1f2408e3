/*
 * An editor property row that shows a title and a details line for a RecordRef value. Setting a
 * non-null value asks the DesktopManager to observe that link on the main looper. Each request
 * gets a new number from requestId. A null value sets the details to a fallback string.
 * updateDetails stores a ScheduleListener and shows its page name with a formatted duration, and
 * getDuration reads the same stored listener.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.timer.view.ViewCallback
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.desktop.DesktopManager
import app.duration.Duration
import app.duration.FormattedDuration
import app.pagestate.PageWrapper
import property.PropertyView
import records.RecordRef
import app.events.ScheduleListener
import theme.ThemeAttrs

class MTSoundPropertyView: PropertyView {

    val titleView: TextView
    val detailsView: TextView

    private var value: RecordRef? = null
    private var duration: ScheduleListener? = null
    @JvmField
    var requestId: Int = 0

    var title: String
        get() = titleView.text.toString()
        set(value) { titleView.text = value }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(context, R.layout.c_editor_property_custom, this)
        titleView = findViewById(R.id.title)
        detailsView = findViewById(R.id.details)

        // Title and details come from indexes 3 and 0 of ThemeAttrs.styleAttrs; recycle returns
        // the TypedArray once read.
        val typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.styleAttrs, 0, 0)
        titleView.text = typedArray.getString(3)
        detailsView.text = typedArray.getString(0)
        typedArray.recycle()
    }

    override fun setValue(value: Any?, notify: Boolean) {
        // Any non-null value that is not a RecordRef throws ClassCastException here; null passes
        // through.
        setValue(value as RecordRef?, notify)
    }

    fun updateDetails(duration: ScheduleListener?) {
        this.duration = duration
        detailsView.text = if (duration != null) {
            // A non-null listener must be a PageWrapper; its resolved style is what gets
            // formatted.
            val style = (duration as PageWrapper).resolveStyle()
            val formattedDuration = FormattedDuration(style, null).formatFor(context)
            "${duration.getPageName()}, $formattedDuration"
        } else {
            context.getString(R.string.kc9p)
        }
    }

    fun setValue(value: RecordRef?, notify: Boolean) {
        this.value = value

        // The counter is bumped on every call, including null values, and the new number is passed
        // to the ViewCallback.
        val requestId = ++this.requestId
        if (value != null) {
            val context = this.context.applicationContext as ApplicationContext
            (context.lazyDesktop.get() as DesktopManager).observeLink(
                value,
                this.context.mainLooper,
                ViewCallback(requestId, this)
            )
        } else {
            updateDetails(null)
        }

        // Notification happens right away, without waiting for the observed link's details.
        if (notify) {
            notifyValueChanged(value)
        }
    }

    fun getDuration(): Duration? {
        // Reads whatever listener updateDetails last stored, so it is null until details arrive or
        // after a null value.
        return if (duration != null) (duration as PageWrapper).resolveStyle() else null
    }

    override fun getValue() = value
}
