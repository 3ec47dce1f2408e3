/*
 * Shows a single record on its own screen, with tabbed panels chosen by the kind of instance.
 * onCreate reads a RecordId extra, wraps it in a RecordRef, sets the instrument layout's model,
 * and gives the record id and source to a lazily created change binder, which schedules an update.
 * updateInstrument takes the activity and an instance; it sets the title and instrument view,
 * picks the panel tab list from the instance's type, and feeds the selected panel, creating that
 * panel's view only once. onStart and onStop add and remove a pending-task entry, dispatch a
 * filter with 0 or 1, and attach or detach the binder and menu helper. onResume and onPause start
 * and stop the screen controllers.
 */
package com.priteria.multitimer.use.ui.scene.single

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import com.priteria.multitimer.use.ui.scene.single.MTSingleInstrumentLayout as InstrumentLayout
import androidx.appcompat.widget.Toolbar
import model.TransactionalEntity as BaseInstance
import timer4.TimerContract as BasicTimerContract
import app.objectview.CallbackBinding
import app.objectview.TimerChangeBinder
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.insteditor.MTInstrumentEditorActivity
import app.job.ArgsBuilder.fail
import app.dispatch2.LambdaProvider
import compat.ActionFactory
import app.filter.PrefixFilterLambda
import app.timer.state.TimerHost
import events.Instance
import app.menu.ActionQuota
import app.menu.BaseBackActivity
import app.menu.MenuIconTinter
import app.model3.ConfigRequest
import panel.PanelSelectionListener
import app.progress.ProgressApi
import records.RecordId
import records.RecordRef
import app.entity.TaskRunner
import app.screen.OffsetAnimator
import app.screen.ScreenKeepController
import timer.TimerState
import app.status.Config
import app.model3.IntervalTimer as TaskTimerContract
import timer.model2.TimerContract
import app.util2.AppHelpers.Companion.createModelHandler
import util.isBlankRecursive
import app.work.WorkStateContract
import java.util.UUID

class MTSingleActivity : BaseBackActivity(), PanelSelectionListener {
    /**
     * Views are assigned in onCreate before the extra is read; the two screen controllers are
     * assigned only after a record id extra is found.
     */
    lateinit var instrumentLayout: InstrumentLayout
    lateinit var tabBarLayout: TabBarLayout
    lateinit var panelLayout: PanelLayout
    lateinit var keepScreenController: ScreenKeepController
    lateinit var screenBurnController: OffsetAnimator
    /**
     * The binder is created on first access to controller, from a LambdaProvider given 20 and this
     * activity; every later access returns that same instance.
     */
    val controllerLazy: Lazy<TimerChangeBinder> = lazy(LambdaProvider(20, this) as () -> TimerChangeBinder)
    val controller: TimerChangeBinder
        get() = controllerLazy.value
    val cancelListener = CallbackBinding(this, 1)
    /**
     * Prepares the cancel item in onPrepareOptionsMenu and is attached and detached alongside the
     * binder in onStart and onStop.
     */
    val menuHelper = ActionQuota()

    companion object {
        // Once created, the panel view is kept for later calls and only receives each new
        // instance.
        fun updateInstrument(activity: MTSingleActivity, b: Instance) {
            activity.title = b.name
            activity.instrumentLayout.setInstrument(b)
            // Types are tested in order and the first match wins. For example, a TimerContract
            // with a nonblank label gets panels 1 to 4 and one with a blank label gets 1 to 3,
            // while TimerHost and Config get only 1 and 3. Any other type is passed to fail with
            // its entity type.
            val list: List<Int> = when (b) {
                is TimerContract -> {
                    // Assumes a TimerContract is also a TransactionalEntity whose entity is a
                    // TimerState; any other shape throws ClassCastException at the casts.
                    val state = (b as BaseInstance).entity
                    if ((state as TimerState).label.isNotBlank()) {
                        listOf(1, 2, 3, 4)
                    } else {
                        listOf(1, 2, 3)
                    }
                }

                is ProgressApi -> {
                    listOf(1, 2, 3)

                }

                is TaskTimerContract -> {
                    val task = b.entity
                    // Panel 4 is added when appVersion is nonblank, or else when any entry is
                    // blank by the recursive check. A null entries list counts as empty, which
                    // gives 1 to 3.
                    if ((task as ConfigRequest).appVersion.isNotBlank()) {
                        listOf(1, 2, 3, 4)
                    } else {
                        val entries = task.entries ?: emptyList<Any?>()
                        if (entries.any { it.isBlankRecursive()}) {
                            listOf(1, 2, 3, 4)
                        } else {
                            listOf(1, 2, 3)
                        }
                    }
                }

                is BasicTimerContract -> {
                    listOf(1, 2, 3)
                }

                is TimerHost -> {
                    listOf(1, 3)
                }

                is WorkStateContract -> {
                    listOf(1, 2, 3)
                }

                is Config -> {
                    listOf(1, 3)
                }

                else -> {
                    fail( "o6z8, " + (b as BaseInstance).entity.type)
                }
            }
            // The selection is read only after the new panel list is in place.
            activity.tabBarLayout.panels = list
            val activePanel = activity.tabBarLayout.selectedPanel
            if (activePanel != null) {
                val resolvedPanel = activePanel
                // The view is built only when none exists yet, from the selected panel, this
                // activity and the entity type; an existing one is reused.
                if (activity.panelLayout.panelView == null) {
                    activity.panelLayout.panelView = createModelHandler(resolvedPanel, activity, (b as BaseInstance).entity.type)
                }

                val panelView = activity.panelLayout.panelView
                if (panelView != null) {
                    panelView.setInstrument(b)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.scene_single_activity)
        this.setSupportActionBar(this.findViewById<Toolbar>(R.id.toolbar))
        this.requestFinish()
        this.title = ""
        this.instrumentLayout = this.findViewById<InstrumentLayout>(R.id.instrument_view)
        this.tabBarLayout = this.findViewById<TabBarLayout>(R.id.panel_tab_bar)
        this.panelLayout = this.findViewById<PanelLayout>(R.id.panel_view)
        this.tabBarLayout.setOnPanelSelectedListener(this)
        // With no intent or no record id extra, the method returns here and sets up neither the
        // binder nor the screen controllers.
        val extra = this.intent?.let { intent ->
            ActionFactory.getExtra(intent, "b7qf", RecordId::class.java)
        }
        if (extra == null) {
            return
        }

        val resolved = RecordRef(extra)
        // setModel picks the view for the kind (a plain write of the field would skip that).
        instrumentLayout.setModel(resolved.recordId.firstPart)
        val recordId = resolved.recordId
        // Both the record id and the RecordRef's source are set before scheduleUpdate, so the
        // scheduled update has both.
        this.controller.also { changeBinder ->
            changeBinder.timer = recordId
            changeBinder.pendingState = resolved.source
            changeBinder.scheduleUpdate()
        }

        // The window and a one-element instrument list are set before scheduleUpdate; onResume and
        // onPause later start and stop this controller.
        this.keepScreenController = ScreenKeepController(this)
        val keepScreenController = this.keepScreenController
        val window = this.window
        keepScreenController.mWindow = window
        keepScreenController.instruments = listOf(resolved)
        this.keepScreenController.scheduleUpdate()
        // The animator acts on the instrument layout with scale 20; onResume posts its first
        // runner, and onPause clears its token, counter and position.
        this.screenBurnController = OffsetAnimator(this)
        this.screenBurnController.view = this.instrumentLayout
        this.screenBurnController.scale = 20
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.single_options, menu)
        MenuIconTinter.tintMenu(this, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Records whether the item was handled: both items handled here report true, and any other
        // item defers to the base class.
        var `fun`: Boolean
        when (item.itemId) {
            R.id.cancel_action -> {
                `fun` = true
                ActionQuota.consumeOrPrompt(this)
            }

            R.id.edit -> {
                `fun` = true
                val intent = Intent(this, MTInstrumentEditorActivity::class.java)
                // Passes the record id the binder received in onCreate, so the editor opens the
                // record shown on this screen.
                intent.putExtra("zb5y", this.controller.timer)
                this.startActivity(intent)
            }

            else -> {
                `fun` = super.onOptionsItemSelected(item)
            }
        }

        return `fun`
    }

    override fun onPause() {
        super.onPause()
        this.keepScreenController.stop()
        // Clearing the token means it no longer matches the one given to the runner posted in
        // onResume; counter and position return to 0.
        this.screenBurnController.token = null
        this.screenBurnController.counter =  0x0
        this.screenBurnController.setPosition2( 0x0)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu helper sets the cancel item's state each time the menu is prepared; returning
        // true keeps the menu shown.
        menuHelper.onPrepareMenu(this, menu.findItem(R.id.cancel_action))
        return true
    }

    override fun onResume() {
        super.onResume()
        this.keepScreenController.start()
        // Each resume makes a new random token, so runners posted in earlier resumes carry a
        // different one.
        val token = UUID.randomUUID()
        this.screenBurnController.token = token
        // The handler is created once, on the main looper of the animator's context, and reused;
        // the runner gets the token and 10 and first runs after delayMillis.
        if (this.screenBurnController.handler == null) {
            this.screenBurnController.handler = Handler(this.screenBurnController.context.mainLooper)
        }
        val token2 = this.screenBurnController.token
        val handler = this.screenBurnController.handler
        handler!!.postDelayed(
            TaskRunner(
                token2,
                10,
                this.screenBurnController,
            ), this.screenBurnController.delayMillis,
        )
    }

    override fun onStart() {
        super.onStart()
        val context =  this.applicationContext as ApplicationContext
        context.pendingTasks.contains("j36z")
        // The entry is added here and removed in onStop, and the filter is dispatched with 0 here
        // and 1 there, so the two methods must stay paired.
        context.pendingTasks.add("j36z")
        context.sharedRegistry.dispatch(PrefixFilterLambda("j36z", 0x0))
        // Attaching here is matched by detaching in onStop, for both the binder and the menu
        // helper.
        this.controller.attach(this)
        this.menuHelper.attach(this)
    }

    override fun onStop() {
        super.onStop()
        val context = this.applicationContext as ApplicationContext
        context.pendingTasks.contains("j36z")
        context.pendingTasks.remove("j36z")
        context.sharedRegistry.dispatch(PrefixFilterLambda("j36z", 0x1))
        this.controller.detach(this)
        this.menuHelper.detach(this)
    }
}
