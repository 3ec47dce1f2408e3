/*
 * Hosts the editor for one button item, made of a colour, a title and a list of commands. onCreate
 * must run first: it fills every lateinit field, loads the record id, colour, name and command
 * states from the launching intent, and shows them. It then observes that record on the desktop,
 * handing the command list to the callback. Edits from the colour and title property views come
 * back through onValueChanged, which sets the shared changed flag and recolours the title for
 * colour edits. refreshCommandsToolbar rebuilds the commands toolbar from the controller's item
 * count.
 */
package com.priteria.multitimer.use.ui.insteditor.buttons

import android.os.Bundle
import android.view.View
import androidx.core.content.IntentCompat
import androidx.fragment.app.d0_2
import androidx.recyclerview.widget.RecyclerView
import app.migration.ActionCallback
import app.menu.BaseBackActivity
import app.billing2.ActivityCallback
import color.ArgbColor
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.insteditor.base.other.DynamicToolbar
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView
import app.editor.buttons2.TimerSavedState
import app.editor.buttons.CommandsRowController
import app.desktop.DesktopManager
import app.desktop.LinkFilter
import app.events2.TimerController
import app.callbacks.DispatchCallback
import property.ListBinder
import palette.ColorResolver as ColorMapper
import palette.ColorMapperHolder
import palette.ColorMapperImpl
import records.RecordId
import records.RecordRef

class MTButtonsItemActivity : BaseBackActivity(), ListBinder {

    companion object {
        const val INITIAL_INDEX = 0

        @JvmStatic
        fun refreshCommandsToolbar(e: MTButtonsItemActivity) {
            val count = e.mCommandsController.getItems().let {
                it.size
            }

            e.mCommandsToolbar.contentView.removeAllViews()

            if (count == 0) {
                e.mCommandsToolbar.addButton(1, R.string.rk38)
            } else {
                e.mCommandsToolbar.addButton(2, R.string.m8vj)
            }
        }
    }

    lateinit var mColorProp: MTColorPropertyView
    lateinit var mTitleProp: MTNamePropertyView

    /**
     * Set to true by any colour or title edit; nothing in this class resets it.
     */
    var changed = false

    lateinit var mCommandsController: CommandsRowController

    /** The board's instruments that take commands (data) and the colour mapper (extra), for the pickers. */
    lateinit var timerController: TimerController
    private lateinit var mCommandsToolbar: DynamicToolbar

    val activityCallback = ActivityCallback(this, 9)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a_editor_button_item_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        requestFinish()

        onBackPressedDispatcher.addCallback(d0_2(this, 3))
        setTitle(R.string.n3q2)

        mColorProp = findViewById(R.id.color_view)
        mColorProp.setOnValueChangeListener(this)

        mTitleProp = findViewById(R.id.title_view)
        mTitleProp.setOnValueChangeListener(this)

        timerController = TimerController(this, 9)
        val commandsList = findViewById<RecyclerView>(R.id.commands_list)
        mCommandsController = CommandsRowController(
            this,
            commandsList,
            this
        )

        mCommandsToolbar = (findViewById<DynamicToolbar>(R.id.commands_toolbar))
            .apply {
                setOnButtonClickListener(ActionCallback(13, this@MTButtonsItemActivity))
            }

        val intent = intent
        // The !! throws when the intent carries no record id, so this screen cannot open without
        // one.
        val timerId = IntentCompat.getParcelableExtra(intent, "u3jp", RecordId::class.java)!!
        // A missing colour extra becomes ArgbColor(0).
        val color = ArgbColor(intent.getIntExtra("uy6s", 0))
        val name = intent.getStringExtra("gkg8") ?: ""
        val actions = IntentCompat.getParcelableArrayListExtra(intent, "yz2x", TimerSavedState::class.java)
            ?: emptyList()

        // An item always has at least one command
        val buttons = if (actions.isEmpty()) {
            listOf(TimerSavedState())
        } else {
            actions
        }

        // Both values are set before the title is recoloured, so the first recolouring uses the
        // incoming colour.
        mColorProp.setValue(color, false)
        mTitleProp.setValue(name, false)

        // Colours the title for the initial value; later recolouring happens only through
        // onValueChanged.
        applyTitleColor(color)

        (applicationContext as ApplicationContext)
            .desktop.value
            .let { bindings ->
                bindings as DesktopManager
                // The observer is bound to the main looper so its callback can touch views. The
                // command list, never empty by this point, travels inside the callback.
                bindings.observe(
                    LinkFilter(RecordRef(timerId), 3),
                    mainLooper,
                    DispatchCallback(this, 5, buttons)
                )
            }
    }

    override fun onValueChanged(view: View) {
        changed = true
        // Only the colour view triggers recolouring; title edits just mark the item changed.
        if (view == mColorProp) {
            applyTitleColor(mColorProp.value)
        }
    }

    private fun applyTitleColor(argbColor: ArgbColor) {
        // Shared mapper, created on first use
        val mapper: ColorMapper = ColorMapperHolder.instance ?: ColorMapperImpl(this)
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = mapper
        }
        // The cast throws if the holder was filled with a ColorResolver of another type.
        val color = (mapper as ColorMapperImpl).resolve(argbColor)
        mTitleProp.setTextColor(color)
    }
}
