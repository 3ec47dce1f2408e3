/*
 * Shows the stored alarms in a list fragment and reloads them from the database service on each
 * start. The alarms are read on the database side, then delivered on the main looper, sorted, and
 * given a fixed header row at the top. An int intent extra picks the mode: in mode 1 a tapped row
 * is saved as the default alarm, and in mode 2 the tapped alarm id is returned as the activity
 * result. Each row's menu offers edit and delete, and the alarm it was opened for is kept in
 * selectedAlarm until an action arrives. onCreate must assign page before onStart, because every
 * callback reads it.
 */
package com.priteria.multitimer.use.ui.alarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.y_2
import androidx.fragment.app.commit
import base.BaseActivity
import com.priteria.multitimer.R
import com.priteria.multitimer.core.ApplicationContext
import common.Box
import errors.unsupportedValue
import model.AlarmEntry
import model.AlarmId
import model.AlarmTypes
import popup.ActionItem
import popup.ActionMenu
import popup.MessageDialog
import result.EditResultCallback
import sorting.AlarmItemComparator
import sound.SoundPlayer
import storage.Transaction
import java.util.Collections

class AlarmListActivity : BaseActivity(), AlarmListPageFragment.ItemListener, ActionMenu.ActionListener {

    companion object {
        val EDIT_ACTION = ActionItem(R.drawable.ic_edit, R.string.vhm1, 0)
        val DELETE_ACTION = ActionItem(R.drawable.ic_delete, R.string.m8vj, 1)
        val itemComparator: Comparator<PageItem> = AlarmItemComparator
    }

    /**
     * Assigned in onCreate, either as a new fragment or as the one found by tag. Reading it before
     * that throws.
     */
    lateinit var page: AlarmListPageFragment

    /**
     * Written inside the database block as the default alarm's id, or null when there are no
     * settings or no default. It is read later in the main-looper callback for mode 1.
     */
    var pendingAlarm: AlarmId? = null
    /**
     * Set by onItemMenu and read by onActionSelected. It is not cleared afterwards, so a later
     * action still sees the last menu's alarm.
     */
    var selectedAlarm: AlarmId? = null

    val alarmScheduler = y_2(15)

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity reaches STARTED.
     */
    val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditResultCallback(this))

    fun loadAlarms() {
        val service = (applicationContext as ApplicationContext).databaseService.value

        // The first lambda runs against db, and its return value arrives as items in the third
        // lambda on mainLooper.
        service.execute({ db ->
            pendingAlarm = db.settings()?.defaultAlarm()?.id

            val pageKey = AlarmTypes.ALL
            val alarms = db.alarms

            val callback = AlarmListHandler(db)
            val showPast = Box(false)

            fun loadEntries(key: String): List<AlarmEntry> {
                val table = alarms.list(key)
                val map = table.map { AlarmEntry(it) }
                return map
            }

            val items = mutableListOf<AlarmEntry>()

            // Entries from every key in AlarmTypes.ALL are appended in key order. The order does
            // not matter, because the list is sorted afterwards.
            pageKey.forEach { key ->
                val alarms_ = loadEntries(key)
                items.addAll(alarms_)
            }

            db.loadItems(items, showPast, callback)
        }, mainLooper, { items, _ ->
            val mode = intent.getIntExtra("dyz4", 0)
            // Modes other than 1 and 2 leave the fragment's selection untouched.
            if (mode == 1) {
                val page_ = page

                val alarm = pendingAlarm
                // Assigns only when the value differs, so an unchanged selection is not written
                // again.
                if (alarm != page_.selectedAlarm) {
                    page_.selectedAlarm = alarm
                }
            } else if (mode == 2) {
                val page_ = page

                val alarm = intent.getParcelableExtra<AlarmId>("zor4")
                if (alarm != page_.selectedAlarm) {
                    page_.selectedAlarm = alarm
                }
            }

            // A null result is treated as an empty list, and the list still gets its header row.
            val pageItems = (items ?: emptyList()).toMutableList()
            if (pageItems.size > 1) {
                Collections.sort(pageItems, itemComparator)
            }
            // The header is inserted after sorting, so the comparator never moves it.
            // onAlarmDeleted relies on it staying at index 0.
            pageItems.add(0, PageItem(null, 0, 2))

            val page_ = page
            page_.items = ArrayList(pageItems)
            page_.listAdapter.notifyDataSetChanged()
        })
    }

    /**
     * On success, removes the row whose alarmId matches and returns quietly if no row has it. On
     * failure, shows the error's message, which may be null.
     */
    fun onAlarmDeleted(alarm: AlarmId, success: Boolean, error: Error?) {
        if (success) {
            val page_ = page

            val item = page_.items.firstOrNull { it.alarmId() == alarm } ?: return

            // the first row is the fixed header item, it is never removed
            val index = page_.items.indexOf(item)
            // Rejects index 0 so that the header row survives.
            if (index > 0) {
                page_.items.removeAt(index)
                page_.listAdapter.notifyItemRemoved(index)
            }
            return
        }
        showErrorDialog(error?.message)
    }

    fun showErrorDialog(text: String?) {
        val dialog = MessageDialog(this)
        dialog.setTitle("Error")
        dialog.setMessage(text)
        dialog.present()
    }

    override fun onItemSelected(item: PageItem, view: View) {
        val mode = intent.getIntExtra("dyz4", 0)
        // Mode 1 clears and writes the default alarm in a transaction. Mode 2 returns the row's
        // alarmId and closes. Any other mode ignores the tap.
        if (mode == 1) {
            val service = (applicationContext as ApplicationContext).databaseService.value
            service.executeTransaction(DefaultAlarmUpdate(item),
                Transaction.Mode.CLEAR,
                mainLooper,
                DefaultAlarmUpdateCallback(this, item))
        } else if (mode == 2) {
            val resultIntent = Intent()
            resultIntent.putExtra("zor4", item.alarmId())
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onItemToggle(item: PageItem, view: View) {
        val alarm = item.alarm
        // Rows without an alarm, such as the header, only call the scheduler's m().
        if (alarm == null) {
            alarmScheduler.m()
        } else {
            // toggles the sound preview of the alarm
            val player = alarmScheduler.u as SoundPlayer?
            val stopped: Boolean
            if (player != null) {
                val playingIndex = player.tracks.indexOfFirst { it.isPlaying() }
                // Takes this branch only when some track is playing and the scheduler's t equals
                // this alarm's sound id. In every other case i() is called with the alarm.
                if (playingIndex != -1 && alarm.soundId() == alarmScheduler.t as String?) {
                    alarmScheduler.j()
                    stopped = true
                } else {
                    stopped = alarmScheduler.i(this, alarm)
                }
            } else {
                stopped = alarmScheduler.i(this, alarm)
            }
            // The row is marked active when nothing was stopped. For example, if i() returns
            // false, active becomes true.
            item.active = !stopped
        }

        val page_ = page

        val index = page_.items.indexOf(item)

        page_.listAdapter.notifyItemChanged(index)
    }

    override fun onItemMenu(item: PageItem, view: View) {
        // Rows without an id, such as the header, get no menu.
        val alarm = item.alarmId() ?: return

        this.selectedAlarm = alarm

        val menu = ActionMenu(this)
        menu.setActions(listOf(EDIT_ACTION, DELETE_ACTION))
        menu.setListener(this)
        menu.show(view)
    }

    override fun onActionSelected(action: ActionItem) {
        val alarm = this.selectedAlarm ?: return

        if (action == EDIT_ACTION) {
            when (alarm.type()) {
                "pi9p" -> {
                    val intent = Intent(this@AlarmListActivity, CustomAlarmActivity.Edit::class.java)
                    intent.putExtra("p0rd", alarm)
                    intentLauncher.launch(intent, null)
                }
                else -> unsupportedValue("u8qc", alarm.type())
            }
        } else if (action == DELETE_ACTION) {
            val service = (applicationContext as ApplicationContext).databaseService.value
            // The deletion result goes to AlarmDeletionCallback, which receives the service, the
            // alarm and this activity.
            service.execute(AlarmDeletion(alarm), mainLooper, AlarmDeletionCallback(service, alarm, this))
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.a_alarm_list_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setBackButtonEnabled(true)
        setTitle("Alarms")

        // Looking the fragment up by tag reuses the one the fragment manager restored after
        // recreation, instead of adding a second one.
        if (supportFragmentManager.findFragmentByTag("vc9z") == null) {
            page = AlarmListPageFragment()
            supportFragmentManager.commit {
                add(R.id.content_view, page, "vc9z")
            }
        } else {
            page = supportFragmentManager.findFragmentByTag("vc9z") as AlarmListPageFragment
        }

        // The listener is set on both paths, including when the fragment is reused.
        page.itemListener = this
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.alarm_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = when (item.itemId) {
            R.id.add_alarm -> {
                val intent = Intent(this@AlarmListActivity, CustomAlarmActivity.Create::class.java)
                intentLauncher.launch(intent, null)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onStart() {
        super.onStart()
        // Reloading on every start makes alarms created or edited in the launched editor appear
        // when the user returns.
        loadAlarms()
    }

    override fun onStop() {
        super.onStop()
        alarmScheduler.m()
    }

}
