/*
 * Shows an editable list of count-up entries and opens a separate editor for any one of them.
 * onCreate reads the duration format key and the entry records from the intent and loads them into
 * an ItemListController. It registers itself as the controller's dialog picker and an
 * ActionDelegate as its colour picker. openEntryEditor stores the chosen position, then launches
 * EntryActivity through editorLauncher, whose result goes to EntryResultCallback. The add menu
 * item computes a new entry time and passes it along with a board observation.
 */
package com.priteria.multitimer.use.ui.insteditor.countup

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.fragment.app.d0_2
import androidx.recyclerview.widget.RecyclerView
import app.migration.ActionCallback
import app.menu.BaseBackActivity
import app.menu.MenuIconTinter
import app.callbacks.DispatchCallback as BoardCallback
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.action.ActionDelegate
import app.desktop.DesktopManager
import app.timer.state.TimerRecord
import property.ListBinder
import app.timer.editor.ItemListController
import registry.EnumRegistry
import results.EntryResultCallback
import app.duration.Duration
import app.duration.DurationFormat
import updates.ItemsUpdate
import java.util.concurrent.TimeUnit

class EntriesActivity : BaseBackActivity(), ListBinder {

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Stores position in selectedIndex before launching, so the value is already set when the
         * editor's result comes back.
         */
        fun openEntryEditor(e: EntriesActivity, entry: TimerRecord, position: Int) {
            e.selectedIndex = position

            val entryIntents = EntryActivity.COMPANION
            val time = e.mEntries.timeFormat
            val timeKey = time.key

            @Suppress("MoveVariableDeclarationIntoWhen")
            val mode = entryIntents.kind

            val activity = EntryActivity::class.java
            val editIntent = Intent(e, activity)
            val bundle = Bundle()
            bundle.putParcelable("mq4m", entry)

            // The format key is saved under one of two extra keys, chosen by
            // EntryActivity.COMPANION.kind: 7 picks the first, any other value the second.
            when (mode) {
                7 -> {
                    bundle.putString("gxp5", timeKey)
                }

                else -> {
                    bundle.putString("y3rc", timeKey)
                }
            }
            editIntent.putExtras(bundle)

            e.editorLauncher.launch(editIntent)
        }
    }

    lateinit var mEntries: ItemListController
    /**
     * -1 means no entry has been opened for editing yet.
     */
    var selectedIndex = -1

    var changed = false

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private val editorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EntryResultCallback(18, this))

    override fun onValueChanged(view: View) {
        changed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a_countup_entry_list_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        requestFinish()

        onBackPressedDispatcher.addCallback(d0_2(this, 5))

        setTitle(R.string.rep5)

        val i = intent
        val t = i.getStringExtra("oz0h")
        val time = t?.let { it -> EnumRegistry.parse(it) }
        val entries = IntentCompat.getParcelableArrayListExtra(i, "o3vv", TimerRecord::class.java)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        mEntries = ItemListController(recyclerView)
        // Falls back to DurationFormat.DEFAULT when the extra is absent or the parse yields null.
        mEntries.timeFormat = time ?: DurationFormat.DEFAULT
        val items = entries ?: emptyList()
        // A missing entry list becomes an empty one, so the controller always receives a list.
        mEntries.updateItems(items, ItemsUpdate(mEntries, items))
        mEntries.dialogPicker = this
        mEntries.colorPicker = ActionDelegate(ActionCallback(14, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.countup_entries_options, menu)
        MenuIconTinter.tintMenu(this, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.add_entry) {
            // A new entry starts one minute after the last one
            val lastEntryTime = mEntries.collectIds().lastOrNull()?.time ?: Duration.ZERO
            val newEntryTime = lastEntryTime + Duration(1, TimeUnit.MINUTES)
            (applicationContext as ApplicationContext)
                .desktop.value
                .let { bindings ->
                    bindings as DesktopManager
                    // The new entry time travels inside the callback, which receives the board on
                    // the main looper.
                    bindings.observeBoard(mainLooper, BoardCallback(newEntryTime, 21, this))
                }

            true
        } else {
            // Any other item keeps the base class handling.
            super.onOptionsItemSelected(item)
        }
    }
}
