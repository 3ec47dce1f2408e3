/*
 * Sets up the instrument editor screen. It inflates the layout and installs the toolbar, then
 * gives the cancel and done buttons EditorActionListener instances tagged 0 and 1. Next it reads a
 * RecordId extra from the launching intent and asks the shared DesktopManager to observe that
 * record on the main looper, with a callback bound to this activity. If the extra is missing, no
 * record is observed.
 */
package com.priteria.multitimer.use.ui.insteditor

import app.migration.ActionCallback
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.desktop.DesktopManager
import compat.ActionFactory
import app.timer9.EditorActionListener
import records.RecordId
import app.menu.BaseBackActivity

class MTInstrumentEditorActivity: BaseBackActivity() {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    /** The editor of the instrument, once observeRecord has read it (ActionCallback kind 9). */
    @JvmField
    var editorFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_editor_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The buttons are wired before the intent is read, so they work even when onCreate returns
        // early below.
        findViewById<Button>(R.id.cancel_button)
            .setOnClickListener(EditorActionListener(this, 0))
        findViewById<Button>(R.id.done_button)
            .setOnClickListener(EditorActionListener(this, 1))

        // A null intent or a missing "zb5y" extra makes onCreate return here, after the layout and
        // buttons are ready but with nothing observed.
        val recordId = intent?.let { ActionFactory.getExtra(it, "zb5y", RecordId::class.java) }
            ?: return

        // Both casts assume the app's concrete types; any other application or desktop class
        // throws ClassCastException.
        val app = applicationContext as ApplicationContext
        val desktop = app.lazyDesktop.get() as DesktopManager
        desktop.observeRecord(
            recordId,
            mainLooper,
            ActionCallback(9, this)
        )
    }

}
