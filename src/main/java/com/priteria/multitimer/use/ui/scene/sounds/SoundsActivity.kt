/*
 * Screen that lists sounds through a SoundListController bound to the recycler view, filled by
 * reload when the screen is created. SoundPlayer tracks the one preview in progress as a task and
 * its row id. When that task is cancelled or finishes, SoundPlayer clears both and marks the row
 * as not running. onStop resets whatever task is still set. reload runs an ActionHandler of kind 4
 * on the desktop manager, passing it a Ref. That Ref is read only when the list arrives, and its
 * element is handed to setItems together with the list.
 */
package com.priteria.multitimer.use.ui.scene.sounds

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.board.view.ActionHandler
import app.callback.TaskCallback
import app.menu.BaseBackActivity
import app.sound2.Task
import app.sound2.TimerListener
import app.sound2.TypedPayload
import app.sounds.SoundListController as ItemsController
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import functions.Consumer
import kotlin.jvm.internal.Ref
import records.RecordId

/**
 * The list of alarm sounds. Opened from the settings ("dyz4" 0) a tap makes a sound the default;
 * opened as a picker ("dyz4" 1, the current sound's id under "zor4") a tap hands the sound back
 * under "zor4". Each row can play a preview, one at a time.
 */
class SoundsActivity : BaseBackActivity() {

    companion object {
        const val REQUEST_CODE = 1
    }

    /** The sound being previewed: its row's id and the task that plays it. */
    class SoundPlayer(@JvmField val activity: SoundsActivity) : TimerListener {
        @JvmField
        var task: Task? = null

        @JvmField
        var recordId: RecordId? = null

        override fun onStarted(task: Task) {
        }

        override fun onCancelled(task: Task) {
            stopped(task)
        }

        override fun onFinished(task: Task) {
            stopped(task)
        }

        /** The row of a preview that ended shows as stopped again. */
        private fun stopped(task: Task) {
            // Only the current task counts. Callbacks from an earlier task, e.g. a preview already
            // replaced by another, leave the current state alone.
            if (task !== this.task) {
                return
            }
            // The id is copied first because recordId is cleared next, yet the row still has to be
            // found by it.
            val id = recordId
            this.task = null
            this.recordId = null
            if (id != null) {
                // The row is marked not running only if it is still in the list; notifyChanged
                // gets the id either way.
                activity.mItemsController.items.firstOrNull { it.recordId() == id }?.running = false
                activity.mItemsController.notifyChanged(id)
            }
        }
    }

    lateinit var mItemsController: ItemsController

    @JvmField
    val mSoundPlayer = SoundPlayer(this)

    /** The permission the list needs to read the device's own sound files. */
    val permissionCheck = TypedPayload(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_sounds_activity)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        requestFinish()
        setTitle(R.string.sounds_title)

        mItemsController = ItemsController(this, findViewById<RecyclerView>(R.id.recycler_view))
        reload()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen stops the preview.
        mSoundPlayer.task?.reset()
    }

    /**
     * Reads the sounds again, marking the default one.
     */
    fun reload() {
        // The Ref lets the action and the result callback share one slot; its element starts as
        // null.
        val defaultId = Ref.ObjectRef<RecordId?>()
        val desktop = (applicationContext as ApplicationContext).desktopManager.value
        val shown = object : Consumer<Any?> {
            override fun accept(value: Any?): Any? {
                @Suppress("UNCHECKED_CAST")
                mItemsController.setItems(value as List<Any?>, defaultId.element)
                // This Consumer's accept has to return a value, so Unit is returned after the list
                // is set.
                return Unit
            }
        }
        // The ActionHandler gets this activity, 4 and the Ref. mainLooper and a TaskCallback
        // wrapping the consumer go to execute along with it.
        desktop.execute(ActionHandler(this, 4, defaultId), mainLooper, TaskCallback(10, shown))
    }
}
