/*
 * Base panel that stacks rows of views, each row a freshly inflated LinearLayout appended to a
 * container taken from the control layout. addSection builds a row with weighted children,
 * clearSections empties and removes every row, and getAllSectionItems flattens all rows back into
 * one list in row order. A static helper builds buttons that are labelled from, and tagged with, a
 * Duration.
 */
package app.ui.panel

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.priteria.multitimer.R
import app.duration.Duration
import app.ui.buttons.ButtonFactory
import timer2.RDReader

abstract class SinglePanelLayout(
    context: Context
) : InstrumentObserverView(context) {

    val sectionContainer: LinearLayout

    init {
        inflate(context, R.layout.scene_single_panel_control, this)

        sectionContainer = findViewById(R.id.content_view)
    }

    companion object {

        @JvmStatic
        fun createLabel(
            context: Context,
            duration: Duration
        ): PanelButton {
            // Duration.ZERO shows three bullets; any other value shows a plus sign before the
            // RDReader-formatted duration.
            val text =
                if (duration == Duration.ZERO) {
                    "\u2022\u2022\u2022"
                } else {
                    "+" + RDReader.format(
                        context,
                        duration,
                        null,
                        12
                    )
                }

            return ButtonFactory.createButton(
                context,
                text
            ).apply {
                tag = duration
            }
        }
    }

    fun addSection(list: List<View>) {
        // Inflated with no parent, so the row stays unattached and needs explicit layout params
        // before it joins the container.
        val layout =
            inflate(
                context,
                R.layout.scene_single_panel_control_section,
                null
            ) as LinearLayout

        for (item in list) {
            // image buttons keep their natural width, the rest share the row
            val weight =
                when (item) {
                    is PanelImageButton -> 0f
                    else -> 1f
                }

            // Width WRAP_CONTENT with weight 1 splits the leftover row space evenly among the
            // non-image items.
            item.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    weight
                )

            layout.addView(item)
        }

        layout.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

        sectionContainer.addView(layout)
    }

    fun addViews(vararg items: View) {
        addSection(items.toList())
    }

    fun clearSections() {
        // Rows are emptied first so their children lose their parent and can be added to another
        // row later. A child here that is not a LinearLayout would throw ClassCastException.
        sectionContainer.children.forEach {
            (it as LinearLayout).removeAllViews()
        }

        sectionContainer.removeAllViews()
    }

    fun getAllSectionItems(): List<View> {
        val items = mutableListOf<View>()

        sectionContainer.children.forEach {
            val layout = it as LinearLayout

            layout.children.forEach { child ->
                items.add(child)
            }
        }

        return items
    }
}
