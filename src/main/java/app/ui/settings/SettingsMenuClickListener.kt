/*
 * Dispatches clicks in the settings fragment by the action number given at construction. The
 * branches open a wake-mode popup, another activity, a web page, an email composer or the purchase
 * screen. Branches that launch outside content first check a system setting for a test-lab device,
 * and there they show a short toast instead. The email branch builds a support message from the
 * package version and device details. It tries a mailto SENDTO intent first, then falls back to a
 * generic SEND intent.
 */
package app.ui.settings

import lambdas.BaseCallback
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import app.callbacks.DeveloperPurchaseCallback
import app.dialog.PopupItem
import app.dialog.PopupListView
import app.helpers.showPopupAt
import app.selection.WakeModePickerCallback
import text.StringUtils
import ui.purchase.PurchaseScreen
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.scene.settings.DeveloperActivity
import com.priteria.multitimer.use.ui.scene.settings.NotificationsActivity
import com.priteria.multitimer.use.ui.scene.sounds.SoundsActivity
import com.priteria.multitimer.use.ui.scene.tutorial.TutorialActivity

class SettingsMenuClickListener(
    private val host: SettingsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The popup is anchored on a view in the fragment's root, so requireView throws if
                // the fragment has no view yet.
                val anchor = host.requireView().findViewById<View>(R.id.keep_screen_view)
                val picker = PopupListView(anchor.context, 0)
                val modes = WakeModeLabels.modes
                val items = ArrayList<PopupItem>(modes.size)
                // One popup item per wake mode, in the order WakeModeLabels.modes lists them, each
                // labelled through WakeModeLabels.label.
                for (mode in modes) {
                    val label = WakeModeLabels.label(anchor.context, mode)
                    items.add(PopupItem(mode, label, null))
                }
                picker.setItems(items)
                picker.setOnSelectItemHandler(WakeModePickerCallback(10, DeveloperPurchaseCallback(4, host)))
                picker.showPopupAt(1, anchor)
            }
            1 -> {
                val context = host.requireContext()
                val intent = Intent(context, NotificationsActivity::class.java)
                host.startActivity(intent)
            }
            2 -> {
                val context = host.context
                val intent = Intent(context, SoundsActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("dyz4", 0)
                bundle.putString("zor4", null)
                intent.putExtras(bundle)
                host.startActivity(intent)
            }
            3 -> {
                val context = host.requireContext()
                val intent = Intent(context, TutorialActivity::class.java)
                host.startActivity(intent)
            }
            4 -> {
                val uri = Uri.parse("https://help.example")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val context = host.requireContext()
                // The page opens only when the system setting "firebase.test.lab" is not "true"; a
                // missing setting reads as null and counts as a normal device.
                val isRunningTest = !("true" != Settings.System.getString(context.contentResolver, "firebase.test.lab"))
                if (!isRunningTest) {
                    host.startActivity(intent)
                } else {
                    Toast.makeText(context, "Not available for test lab", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            5 -> {
                // With no attached context the click does nothing.
                val context = host.context ?: return
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                val appName = context.getString(R.string.app_name)
                val subject = "$appName Support"
                val text = StringBuilder()
                    .append("App: $appName v${packageInfo.versionName} " +
                            "(${packageInfo.versionCode})").append("\n")
                    .append("Device: " + let {
                        val manufacturer = Build.MANUFACTURER
                        val model = Build.MODEL
                        // When the model string already begins with the manufacturer, only the
                        // model is used, so the name is not doubled; otherwise manufacturer and
                        // model are joined with a space.
                        val hasManufacturer = model.startsWith(manufacturer)
                        if (hasManufacturer) StringUtils.capitalize(model) else StringUtils.capitalize(manufacturer) + " " + model
                    } + ", API ${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})").append("\n")
                    .append("\n")
                    .toString()

                // Declared var so the fallback below can replace it with a SEND intent carrying
                // the same recipient, subject and body.
                var intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                intent.putExtra(Intent.EXTRA_TEXT, text)
                // resolveActivity returns null when no installed app handles mailto, which sends
                // control to the SEND fallback.
                val resolved = intent.resolveActivity(packageManager) != null
                if (!resolved) {
                    intent = Intent(Intent.ACTION_SEND)
                    // The wildcard MIME type lets any share target accept the message; if none
                    // resolves either, nothing is launched and no toast is shown.
                    intent.type = "*/*"
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    if (intent.resolveActivity(packageManager) != null) {
                        val isRunningTest = !("true" != Settings.System.getString(
                            context.contentResolver,
                            "firebase.test.lab"
                        ))
                        if (!isRunningTest) {
                            context.startActivity(intent)
                        } else {
                            Toast.makeText(context, "Not available for test lab", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                } else {
                    // Reached when a mail app resolved the mailto intent; the launch still obeys
                    // the test-lab check.
                    val isRunningTest = !("true" != Settings.System.getString(
                        context.contentResolver,
                        "firebase.test.lab"
                    ))
                    if (!isRunningTest) {
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(context, "Not available for test lab", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            6 -> {
                val context = host.context ?: return
                val app = context.applicationContext as ApplicationContext
                // The URL comes from app settings; a null, empty or malformed value fails
                // URLUtil.isValidUrl and the click does nothing.
                val url = app.preferences.settings.getString("ik8p")
                if (!URLUtil.isValidUrl(url)) {
                    return
                }
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val isRunningTest = !("true" != Settings.System.getString(
                    context.contentResolver,
                    "firebase.test.lab"
                ))
                if (!isRunningTest) {
                    host.startActivity(intent)
                } else {
                    Toast.makeText(context, "Not available for test lab", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            7 -> {
                // requireActivity throws if the fragment is no longer attached to an activity.
                PurchaseScreen.show(host.requireActivity(), "ov2y")
            }
            else -> {
                // Any action number outside 0 to 7 opens the developer screen.
                val context = host.requireContext()
                val intent = Intent(context, DeveloperActivity::class.java)
                host.startActivity(intent)
            }
        }
    }
}
