/*
 * Hosts the instrument editor: onCreate asks the instrument service to open the instrument named
 * by the intent key, passing an EditorCallback bound to this activity, and back navigation saves
 * the presenter's built instrument before leaving.
 */
package com.priteria.multitimer.use.ui.instrument

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.priteria.multitimer.R
import com.priteria.multitimer.core.ApplicationContext

import ha.EditorCallback
import ha.EditorPresenter

import q8.BaseActivity

import w6.InstrumentKey

class MTInstrumentEditorActivity : BaseActivity() {
    var presenter: EditorPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a_editor_activity)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setDisplayHomeAsUp(true)

        // With no key, no open request is made and the editor stays empty.
        val key = intent?.getParcelableExtra<InstrumentKey>("zb5y")
                ?: return

        (applicationContext as ApplicationContext).instrumentService.value
                .open(key, mainLooper, EditorCallback(this))
    }

    override fun onBackPressed() {
        // Back does nothing while presenter is null, and this class never assigns it.
        val presenter = presenter ?: return
        if (presenter.isDirty()) {
            // Dirty but invalid edits block leaving.
            if (!presenter.isValid()) {
                return
            }

            val instrument = presenter.buildInstrument()!!
            val applicationContext = applicationContext as ApplicationContext
            applicationContext.instrumentService.value.save(instrument)
        }

        super.onBackPressed()
    }

    companion object {
        const val NONE = 0
    }
}
