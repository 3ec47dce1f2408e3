/*
 * Handles clicks on the notifications settings screen, chosen by the action number given at
 * construction. Action 0 advances the silencer's stream type to the next entry of the activity's
 * streamTypes list, then redraws the views. Any other action opens the system screen for
 * notification policy access, except on a test-lab device, where a short toast appears instead.
 */
package app.ui.settings

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Toast
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.scene.settings.NotificationsActivity

class NotificationsClickListener(
    private val activity: NotificationsActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val app = activity.applicationContext as ApplicationContext
                val silencer = app.silencer
                val index = activity.streamTypes.indexOf(silencer.getStreamType())
                // indexOf gives -1 when the current type is not in the list, and then nothing is
                // written or redrawn.
                if (index != -1) {
                    // Switch to the next value, wrapping around at the end
                    val newIndex = (index + 1) % activity.streamTypes.size
                    val streamType = activity.streamTypes[newIndex]
                    silencer.prefs.edit()
                        .putInt("b4dg", streamType)
                        .apply()
                    activity.updateViews()
                }
            }
            else -> {
                val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                // True only when this system setting equals "true"; a missing setting reads as
                // null and counts as a normal device.
                val isRunningTest = !("true" != Settings.System.getString(activity.contentResolver, "firebase.test.lab"))
                if (!isRunningTest) {
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(activity, "Not available for test lab", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
