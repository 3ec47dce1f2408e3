/*
 * Lists alarms in an AlarmListPageFragment and handles that page's events as its
 * AlarmPageListener. The add-alarm menu action checks a runtime permission and, once it is granted
 * either directly or in the permission result, opens the system ringtone picker through a
 * MasterLauncher whose result goes to an AlarmCallback. While started, the activity observes the
 * alarm service; on stop it stops the player of the item matching currentAlarm. Delete results
 * either remove the item from the page's list and adapter or show an error dialog.
 */
package com.priteria.multitimer.use.ui.scene.alarm

import a7.MenuStyler
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.priteria.multitimer.R
import g7.AlarmKey
import h9.BaseActivity
import id.ServiceLocator
import j9.AlertDialog
import lb.PermissionHelper
import pb.AlarmCallback
import pb.AlarmListItem
import pb.AlarmListPageFragment
import pb.AlarmPageListener
import pb.MasterLauncher
import r7.ResultForwarder
import v8.ContextCallback
import z.Permissions

class AlarmListActivity
    : BaseActivity(),
      AlarmPageListener {
    private val permissionCheck = PermissionHelper(this)

    private lateinit var pendingAlarm: AlarmKey

    var currentAlarm: AlarmKey? = null

    private lateinit var mCreateMaster: MasterLauncher

    private lateinit var deleteMaster: MasterLauncher

    private lateinit var mPage: AlarmListPageFragment

    public override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_alarm_list_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        enableBackNavigation()
        setTitle(R.string.u05d)

        mCreateMaster = MasterLauncher(this, 0)
        deleteMaster = MasterLauncher(this, 1)

        // Finding the fragment by tag lets a recreated activity reuse the fragment the manager
        // restored instead of adding a second one; the listener is assigned after both branches,
        // so it always points at this activity instance.
        if (supportFragmentManager.findFragmentByTag(PAGE_TAG) == null) {
            mPage = AlarmListPageFragment()

            supportFragmentManager.beginTransaction()
                       .add(R.id.content_view, mPage, PAGE_TAG)
                       .commit()
        } else {
            mPage = supportFragmentManager.findFragmentByTag(PAGE_TAG) as AlarmListPageFragment
        }

        mPage.listener = this
    }

    /* Permission */

    private fun launchRingtonePicker() {
        // A new result handler is set on the create launcher before every launch, so the picker
        // result goes through ResultForwarder with code 22 to AlarmCallback.
        val master = mCreateMaster
        val callback = AlarmCallback(this, 0)
        master.resultHandler = ResultForwarder(master, 22, callback)

        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        // The picker lists both the default and the silent entries.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
        master.launcher.launch(intent)
    }

    public override
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode,
                                         permissions,
                                         grantResults)

        // Only the create-alarm request is handled: the permission is checked again instead of
        // reading grantResults, and nothing happens if it is still denied.
        when (requestCode) {
            Companion.REQUEST_CODE_CREATE_ALARM -> {
                if (Permissions.checkPermission(permissionCheck.activity,
                                                permissionCheck.permission) == 0) {
                    launchRingtonePicker()
                }
            }
        }
    }

    /* Options */

    public override
    fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.alarms_options, menu)
        MenuStyler.style(this, menu)
        return true
    }

    public override
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_alarm -> {
                // A check result of 0 counts as granted; otherwise the permission is requested and
                // the picker opens later from onRequestPermissionsResult.
                val granted = Permissions.checkPermission(permissionCheck.activity,
                                                          permissionCheck.permission) == 0
                if (!granted) {
                    Permissions.requestPermissions(permissionCheck.activity,
                                                   arrayOf(permissionCheck.permission),
                                                   REQUEST_CODE_CREATE_ALARM)
                } else {
                    launchRingtonePicker()
                }
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /* UI */

    public override
    fun onStart() {
        super.onStart()
        subscribeToAlarms()
    }

    private fun subscribeToAlarms() {
        // Called on every onStart; updates are delivered on the main looper to AlarmCallback, with
        // ContextCallback as the other callback.
        ServiceLocator.alarmService(this)
                    .observe(
                        AlarmCallback(this, 2),
                        mainLooper,
                        ContextCallback(11, this)
                      )
    }

    public override
    fun onStop() {
        super.onStop()

        // If no item's key equals currentAlarm, or the matching item has no player, nothing is
        // stopped.
        val item = mPage.items.find {
            it.alarmKey() == currentAlarm
        } ?: return

        val motor = item.player ?: return
        motor.stop()
    }

    /* UI Event Callback */

    fun handleDeleteResult(
        item: AlarmListItem,
        ok: Boolean,
        error: Error?,
    ) {
        // On success the cell reference is cleared and the item is removed from the backing list
        // before notifyItemRemoved is called with the same index, so the adapter count stays
        // consistent; an index of 0 or -1 (not found) returns without changes.
        if (ok) {
            val page = mPage
            val index = page.items.indexOf(item)
            if (index <= 0) return

            item.cell = null
            page.items.removeAt(index)

            page.adapter.notifyItemRemoved(index)
        } else {
            // On failure a dialog titled Error shows the error's message, which is null when no
            // error was passed.
            AlertDialog(this).run {
                setTitle("Error")
                setMessage(error?.message)
                display()
            }
        }
    }

    companion object {

        /**
         * The same request code is used by requestPermissions and matched in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_CREATE_ALARM = 1

        /**
         * Tag used to find the page fragment again after recreation.
         */
        private const val PAGE_TAG = "vc9z"
    }
}
