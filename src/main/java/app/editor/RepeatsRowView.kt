/*
 * Shows a repeat-count row. The constructor inflates the layout and finds the count view. setData
 * writes the count as text and strokes the bar outline in the data's color, keeping the data and
 * the listener only for callers to read back.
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

class RepeatsRowView(context: Context) : FrameLayout(context) {
    val containerView : View
    val repeatsView : TextView
    /**
     * setData(null) nulls this but leaves the last count and color on screen.
     */
    private var data : CountRowData? = null
    /**
     * Reading it through getRowListener before setRowListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rowListener : RowListener

    fun getData() : CountRowData? = data

    fun getRowListener() : RowListener = rowListener

    fun setRowListener(rowListener: RowListener) {
        this.rowListener = rowListener
    }

    fun setData(data : CountRowData?) {
        this.data = data
        if(data != null) {
            repeatsView.text = data.value.toString()
            // Layer 0 of the background must be a GradientDrawable, or the cast throws
            // ClassCastException.
            var d = (containerView.background as LayerDrawable).getDrawable(0)
            d = d as GradientDrawable
            val barThickness = Checks.toPixels(2)
            d.setStroke(barThickness.toInt(), data.color)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        inflate(context, R.layout.c_editor_intervals_row_content_repeats, this)
        // Unlike the interval row, this row wraps its width and fills its parent's height.
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        containerView = findViewById(R.id.root_view)
        repeatsView = findViewById(R.id.repeats_view)
        setOnClickListener(l_2(15, this))
    }
}
