/*
 * Shows a board's share button only while that board's access is open, and tints its icon by
 * state: primary when highlighted, red when the stored state has an error, otherwise secondary.
 * State comes from the BoardSyncManager's board store. The view listens to the sync queue while
 * attached and redraws on attach. shareButton must be assigned before setBoard, updateIcon or
 * attachment, since all three touch it.
 */
package app.board3

import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import compat.ImageHolder
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import records.RecordId
import sync.BoardSyncManager

class ShareButton(context: Context) : FrameLayout(context) {

    /**
     * Looked up from the application context on every access, not cached.
     */
    private val webShare: BoardSyncManager
        get() {
            val appContext = context.applicationContext as ApplicationContext
            return appContext.instances
        }

    lateinit var shareButton: ImageButton

    @JvmField var board: RecordId? = null
    @JvmField var highlighted = false

    fun updateIcon() {
        val board = this.board ?: return

        shareButton.visibility = if (webShare.boardStore.stateOf(board).accessOpen) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val resId = if (highlighted) {
            R.attr.app_contentPrimary
        } else {
            if (webShare.boardStore.stateOf(board).hasError) {
                R.attr.app_contentRed
            } else {
                R.attr.app_contentSecondary
            }
        }

        val value = TypedValue()
        context.theme.resolveAttribute(resId, value, true)
        // A zero resourceId means the theme held an inline value, so data is passed on; otherwise
        // the referenced resource id is.
        val colorId = if (value.resourceId == 0) {
            value.data
        } else {
            value.resourceId
        }
        val color = ImageHolder.getColor(context, colorId)
        shareButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val webShare = webShare
        webShare.syncQueue.addListener(this)

        updateIcon()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val webShare = webShare
        webShare.syncQueue.removeListener(this)
    }

    fun setBoard(board: RecordId?) {
        // Setting the same board again returns before highlighted is reset.
        if (board == this.board) return

        highlighted = false
        this.board = board

        if (board == null) {
            // Hidden here because updateIcon returns at once when board is null.
            shareButton.visibility = View.GONE
        }

        updateIcon()
    }

    companion object {
        const val NO_STATE = 0
    }

}
