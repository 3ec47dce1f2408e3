/*
 * Builds popup windows that wrap their content, are focusable and outside-touchable, and are shown
 * centred either on the screen or over a clicked view. Before dismissing, it replaces the content
 * view's touch listener with a NoOpTouchListener. Dismissal is either immediate or posted 250 ms
 * later on the main looper of the content's context. The popups map is public, but nothing in this
 * class reads or writes it.
 */
package app.popup2

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.priteria.multitimer.R

class PopupHelper {

    @JvmField val popups = HashMap<Int, Any>()
    private val touchListener = NoOpTouchListener()

    fun dismissPopup(popup: PopupWindow, immediate: Boolean) {
        val contentView = popup.contentView
        // The listener is swapped before either branch, so during the 250 ms delay touches on the
        // content reach NoOpTouchListener instead of the previous listener.
        contentView.setOnTouchListener(touchListener)

        if (immediate) {
            popup.dismiss()
            return
        }

        val handler = Handler(contentView.context.mainLooper)
        handler.postDelayed({ popup.dismiss() }, 250L)
    }

    companion object {

        // locationMode: 0 centers on the screen, 1 centers over the click view,
        // 2 centers on the screen using the click view as the parent
        fun createPopup(
            contentView: View, clickView: View?, locationMode: Int
        ): PopupWindow {
            val resWidth = ViewGroup.LayoutParams.WRAP_CONTENT
            val resHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            val popupWindow = PopupWindow(contentView, resWidth, resHeight)
            popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            popupWindow.animationStyle = R.style.popup_animation
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true

            // A locationMode other than 0, 1 or 2 shows nothing and returns the window unshown.
            when (locationMode) {
                0 -> {
                    popupWindow.showAtLocation(popupWindow.contentView, Gravity.CENTER, 0, 0)
                }
                1 -> {
                    val location = IntArray(2)
                    // Modes 1 and 2 need a non-null clickView, and the !! throws
                    // NullPointerException otherwise.
                    clickView!!.getLocationOnScreen(location)
                    val clickXOnScreen = location[0]
                    val clickYOnScreen = location[1]
                    val clickWidth = clickView.width
                    val clickHeight = clickView.height
                    val anchorXOnScreen = clickXOnScreen + clickWidth / 2
                    val anchorYOnScreen = clickYOnScreen + clickHeight / 2

                    val context = clickView.context
                    val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val size = Point()
                    manager.defaultDisplay.getRealSize(size)
                    val screenWidth = size.x
                    val screenHeight = size.y

                    // With Gravity.CENTER the offsets are measured from the screen centre. A
                    // 200x100 view at (100, 300) on a 1080x1920 screen has its anchor at (200,
                    // 350), which gives offsets (200-540, 350-960) = (-340, -610).
                    val offsetX = anchorXOnScreen - screenWidth / 2
                    val offsetY = anchorYOnScreen - screenHeight / 2
                    popupWindow.showAtLocation(clickView, Gravity.CENTER, offsetX, offsetY)
                }
                2 -> {
                    popupWindow.showAtLocation(clickView!!, Gravity.CENTER, 0, 0)
                }
            }

            return popupWindow
        }
    }
}
