/*
 * Handles a click on a row of the sound list, with the behaviour chosen by the mode given at
 * construction. Mode 0 either queues a write task for the row's record through the desktop manager
 * or returns the record's id to the calling activity, depending on an int extra in the launching
 * intent. Mode 1 starts or stops a preview through the activity's mSoundPlayer, which keeps the
 * current task and record id between clicks. Any other mode opens a popup of row options. Each
 * branch casts controller.activity to SoundsActivity and returns early when it is null.
 */
package app.sounds

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import app.callback.TaskCallback
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.scene.sounds.SoundsActivity
import app.dbtask.LockMode
import app.desktop.RecordAction as RecordTask
import app.board.view.ActionHandler
import app.helpers.createAlarmNotifier
import menus.RowMenuCallback
import popup.ExportState
import records.RecordRef

class SoundRowClickListener(
    val controller: SoundListController,
    val holder: SoundViewHolder,
    val mode: Int
): View.OnClickListener {

    override fun onClick(view: View) {
        when(mode) {
            0 -> {
                val activity = controller.activity ?: return

                // The value from holder.adapterPosition indexes items directly, so an out-of-range value
                // throws.
                val item = controller.items[holder.adapterPosition]

                val selfActivity = activity as SoundsActivity
                // This local mode shadows the constructor's mode; a missing extras bundle or
                // missing key both give 0, and values other than 0 and 1 do nothing.
                val mode = selfActivity.intent?.extras?.getInt("dyz4") ?: 0
                when(mode) {
                    0 -> {
                        val id = item.recordId()
                        val handler = ActionHandler(selfActivity, 3, item)
                        val desktopManager = (selfActivity.applicationContext as ApplicationContext).desktopManager.value
                        // A write-locked task for the record is created and registered so that its
                        // result reaches TaskCallback, which wraps the ActionHandler built for
                        // this item.
                        desktopManager.registerListener(
                            desktopManager.createTask(
                                LockMode.WRITE, 1, RecordTask(id, 14),
                                selfActivity.mainLooper, TaskCallback(19, handler)
                            )
                        )
                    }
                    1 -> {
                        val resIntent = Intent()
                        val bundle = Bundle()
                        val soundId = item.recordId()?.let { RecordRef(it) }
                        // When the item has no record id, the extra is null but the result is
                        // still RESULT_OK.
                        bundle.putString("zor4", soundId?.recordId?.rawValue)
                        resIntent.putExtras(bundle)

                        selfActivity.setResult(Activity.RESULT_OK, resIntent)
                        selfActivity.finish()
                    }
                }
            }
            1 -> {
                val activity = controller.activity ?: return

                val item = controller.items[holder.adapterPosition]

                val soundsActivity = activity as SoundsActivity

                val prevSoundId = soundsActivity.mSoundPlayer.recordId
                // Any running preview is reset before the comparison, so a second click on the
                // same row only stops it, while a click on another row replaces it.
                soundsActivity.mSoundPlayer.task?.reset()

                if (item.recordId() == prevSoundId) {
                    soundsActivity.mSoundPlayer.task?.reset()
                } else {
                    val playerActivity = soundsActivity.mSoundPlayer.activity
                    // If the item has no listener or no notifier is created, the click ends here,
                    // and mSoundPlayer keeps its previous task and recordId.
                    val newTask = createAlarmNotifier(
                        playerActivity, item.listener ?: return, false
                    ) ?: return
                    soundsActivity.mSoundPlayer.task = newTask

                    // The stored id is what the comparison above checks on the next click.
                    soundsActivity.mSoundPlayer.recordId = item.recordId()
                    newTask.listener = soundsActivity.mSoundPlayer

                    // The row is marked running and redrawn only when the start succeeds and the
                    // item has a record id.
                    if (newTask.tryStart(null)) {
                        item.running = true
                        item.recordId()?.also {
                            playerActivity.mItemsController.notifyChanged(it)
                        }
                    }
                }
            }
            else -> {
                val activity = controller.activity ?: return

                val item = controller.items[holder.adapterPosition]

                val soundsActivity = activity as SoundsActivity
                val menu = ExportState(soundsActivity, view, null)
                // The menu is inflated into the popup's MenuBuilder before the callback is set and
                // the popup is shown.
                SupportMenuInflater(menu.context as Context).inflate(R.menu.sounds_row_options, menu.menu as MenuBuilder)
                menu.callback = RowMenuCallback(soundsActivity, 7, item)
                (menu.popup as MenuPopupHelper).show()
            }
        }
    }
}
