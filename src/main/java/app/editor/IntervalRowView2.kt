/*
 * Shows one interval row. The constructor inflates the row layout and finds its views. setData
 * then copies a TextRowData's title and subtitle into the two text views and uses the data's color
 * for both the time text and the outline of the row's bar. The data and the listener are only
 * stored here so that callers can read them back.
 */
package app.editor

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.editor3.RowListener
import util.Checks
import com.google.android.material.datepicker.l_2
import com.priteria.multitimer.R

class IntervalRowView2(context: Context) : FrameLayout(context) {
    val containerView : View
    val nameView : TextView
    val timeView : TextView
    /**
     * Null until setData runs. setData(null) clears it but leaves the views showing the last
     * values.
     */
    private var data : TextRowData? = null
    /**
     * Reading it through getRowListener before setRowListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rowListener : RowListener

    fun getData() : TextRowData? = data

    fun getRowListener() : RowListener = rowListener

    fun setRowListener(rowListener: RowListener) {
        this.rowListener = rowListener
    }

    fun setData(data : TextRowData?) {
        this.data = data
        if(data != null) {
            nameView.text = data.title
            val barColor = data.color
            timeView.setTextColor(barColor)
            timeView.text = data.subtitle
            // The container's background must be a LayerDrawable whose layer 0 is a
            // GradientDrawable, or these casts throw ClassCastException.
            var d = (containerView.background as LayerDrawable).getDrawable(0)
            d = d as GradientDrawable
            val barThickness = Checks.toPixels(2)
            d.setStroke(barThickness.toInt(), barColor)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        inflate(context, R.layout.c_editor_intervals_row_content_details, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        containerView = findViewById(R.id.root_view)
        nameView = findViewById(R.id.name_view)
        timeView = findViewById(R.id.time_view)
        setOnClickListener(l_2(14, this))
    }
}
