/*
 * Shows a list of NoticeState items, taken from the launching intent, in a RecyclerView through a
 * NoticeAdapter, formatting times with a TimeFormat looked up by name from another intent extra.
 * The adapter is given this activity both as its listener and, wrapped in ChangeHandler and
 * ChangeListenerWrapper, as its change callback. openNotice records the chosen row and starts
 * NoticeActivity through the result launcher, passing the notice and the current format name. The
 * add-entry menu item hands an EntryCallback to the application's accessManager on the main
 * looper.
 */
package com.priteria.multitimer.use.ui.insteditor.countup

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import base.MenuHelper
import com.priteria.multitimer.R
import com.priteria.multitimer.app.AppContextInstance
import entries.EntryCallback
import handlers.ChangeHandler
import listeners.ValueChangeListener
import navigation.BackCallback
import noticelist.NoticeAdapter
import notices.NoticeState
import results.ResultCallback
import tasks.ItemsCallback
import timeformat.TimeFormat
import wrappers.ChangeListenerWrapper

class NoticesActivity : BaseActivity(), ValueChangeListener {

    companion object {
        const val ZERO = 0
    }

    /**
     * Registered in a property initializer, so it exists before the activity reaches STARTED,
     * which registerForActivityResult requires.
     */
    val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultCallback(
            15,
            this
        )
    )

    lateinit var mNotices: NoticeAdapter

    /**
     * Holds the row last passed to openNotice and stays -1 until a notice is opened.
     */
    var selectedIndex = -1
    /**
     * Only onClick sets this, and nothing in this class clears it.
     */
    var changed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a_countup_notice_list_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        initNavigation()

        onBackPressedDispatcher.addCallback(BackCallback(this, 5))
        setTitle(R.string.rep5)

        // A missing extra, or a name not found in TimeFormat.byName, gives null here, and the
        // adapter setup below then falls back to TimeFormat.DEFAULT.
        val timeFormat =
            intent.getStringExtra("oz0h")
                ?.let { value -> TimeFormat.byName[value] }
        // This is null when the extra is absent, and orEmpty below turns that into an empty list
        // for submit.
        val items = IntentCompat.getParcelableArrayListExtra(intent, "o3vv", NoticeState::class.java)
        val view = findViewById<RecyclerView>(R.id.recycler_view)

        mNotices = NoticeAdapter(view).apply {
            this.timeFormat = timeFormat ?: TimeFormat.DEFAULT
            val list = items.orEmpty()
            submit(list, ItemsCallback(
                21, this,
                list
            ))
            this.listener = this@NoticesActivity
            this.onChange = ChangeListenerWrapper(
                11,
                ChangeHandler(
                    8,
                    this@NoticesActivity
                )
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.countup_entries_options, menu)
        MenuHelper.addMenu(this, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add_entry) {
            (applicationContext as AppContextInstance).accessManager.value.launch(
                mainLooper,
                EntryCallback(
                    26,
                    this
                )
            )
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        changed = true
    }

    /**
     * The adapter's current format is passed along by name, so the opened notice uses the same
     * format as this list.
     */
    fun openNotice(state: NoticeState, index: Int) {
        selectedIndex = index

        val timeFormat = mNotices.timeFormat

        val intent = Intent(this, NoticeActivity::class.java)
        intent.putExtras(Bundle().apply {
            putParcelable("mq4m", state)
            putString("gxp5", timeFormat.name)
        })

        // The result comes back to the ResultCallback given to launcher.
        launcher.launch(intent)
    }
}
