/*
 * Provides a list row that inflates its own layout, shows a title and a count, and draws a
 * coloured border. Its checked, content and move subviews are handed to the RowView contract by
 * id. Each setter stores the value and pushes it straight into the matching view.
 */
package app.editor.buttons2

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.rows.RowView
import com.priteria.multitimer.R
import com.priteria.multitimer.R.id as ViewIds
import com.priteria.multitimer.use.ui.base.view.CheckedView
import util.Checks

class EditorButtonsItem(context: Context) : FrameLayout(context), RowView {
    private val titleView: TextView
    private val countView: TextView

    /**
     * The initial empty string does not run the setter, so the text views keep their layout text
     * until a value is assigned.
     */
    var title: String = ""
        set(value) {
            field = value
            titleView.text = value
            titleView.requestLayout()
        }

    var count: String = ""
        set(value) {
            field = value
            countView.text = value
            countView.requestLayout()
        }

    /**
     * The content view's background must be a LayerDrawable whose layer 0 is a GradientDrawable,
     * or the casts throw. The stroke is 2 dp converted to pixels.
     */
    var color: Int = 0
        set(value) {
            field = value
            val background = getContentView().background
            ((background as LayerDrawable).getDrawable(0) as GradientDrawable)
                .setStroke(Checks.dpToPx(2).toInt(), value)
        }

    override fun getCheckedView(): CheckedView {
        return findViewById(ViewIds.checked_view)
    }

    override fun getContentView(): ViewGroup {
        return findViewById(ViewIds.content_view)
    }

    /**
     * Nullable because findViewById returns null when the layout has no move view.
     */
    override fun getMoveView(): ImageView? {
        return findViewById(ViewIds.move_view)
    }

    init {
        View.inflate(context, R.layout.c_editor_buttons_items_row, this)
        // Matches the parent's width and wraps its content in height.
        layoutParams = LayoutParams(-1, -2)
        this.titleView = findViewById(ViewIds.title_field)
        this.countView = findViewById(ViewIds.count_field)
    }
}
