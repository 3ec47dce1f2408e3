/*
 * Draws one dashboard instrument in one of two forms picked by mode: a single counter dial backed
 * by TimerView, or a list of rule buttons backed by TimerListView. The child built in init is kept
 * as propsView, and each override casts it back according to mode, so mode and that child type
 * must stay paired. Attaching an instrument pushes its data into the child inside
 * beginBatch/applyProps. Taps and long presses then route to counter edits, rule dispatch or
 * action popups, and updateProgress redraws the dial when a counter changes.
 */
package app.ui.indicator

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import automation.AutomationModule
import app.boards.BatchedPropsView
import app.boards.InstrumentView as BaseInstrumentView
import app.callbacks.DispatchCallback
import app.dialogs.InstructionPresets
import app.desktop.DesktopManager
import app.dispatch2.ActionDispatchLambda
import app.helpers.showPopupAt
import app.plugin.ActionListBuilder
import app.popup.ActionPopupView
import app.rules.RuleSet
import app.rules.RuleViewModel
import app.counter.CounterItem
import app.status.Config
import app.status.CounterMode
import app.timer.widget.CounterAction
import app.timer.widget.CounterEditor
import app.timer.widget.TimerView
import app.timer.widget.TriValue
import app.status.ProgressState
import app.ui.picker.TextResource
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import events.Instance
import snapshot.CounterSnapshot
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class InstrumentView(context: Context, private val mode: Int) : BaseInstrumentView(context) {
    private val propsView: BatchedPropsView

    init {
        // Mode 1 builds the counter dial. Any other mode builds the button list, which starts with
        // no cards until an instrument is attached.
        val view = when (mode) {
            1 -> {
                TimerView(context).apply {
                    this@InstrumentView.addView(this)
                }
            }
            else -> {
                TimerListView(context).apply {
                    cards = emptyList<Any>()
                    this@InstrumentView.addView(this)
                }
            }
        }
        propsView = view
    }

    override fun createRect(width: Float, height: Float): RectF {
        return when (mode) {
            0 -> {

                val listView = propsView as TimerListView
                // Each card takes a third of the height and the block is centred vertically. For
                // example, height 300 with 2 cards gives 200 px of items at offset 50, so the rect
                // spans 50 to 250.
                val itemsHeight = (height / 3f) * listView.cards.size
                val offset = (height - itemsHeight) / 2f
                RectF(0f, offset, width, offset + itemsHeight)
            }
            else -> super.createRect(width, height)
        }
    }

    override fun hitTest(x: Float, y: Float): Boolean {
        return when (mode) {
            0 -> {
                val listView = propsView as TimerListView
                listView.indexAt(x, y) != null
            }
            else -> {

                // Counter mode accepts touches only inside a circle whose radius is 90% of half
                // the smaller side, centred in the view. For example, a 200×100 view has radius
                // 45, so a touch at (130, 50), which is 30 px from the centre, counts as a hit.
                val radius = min(width, height) * 0.5f * 0.9f

                val dist = abs(x - (width / 2f)).toDouble().pow(2.0).toFloat() +
                        (abs(y - (height / 2f)).toDouble().pow(2.0).toFloat())

                sqrt(dist) < radius
            }
        }
    }

    override fun onDoubleTapAt(event: MotionEvent) {

        when (mode) {
            // The button list ignores double taps, while counter mode handles them the same way as
            // a single tap.
            0 -> return
            else -> onInstrumentTouch(event)
        }
    }

    override fun onSurveillance() {

        when (mode) {
            // In counter mode with an attached instrument, the progress is redrawn with animation.
            // Any other mode returns at once.
            1 -> {
                val instrument = instrument as Config?
                if (instrument != null) {
                    updateProgress((instrument as CounterItem).currentEntry(), true)
                }
            }
            else -> return
        }
    }

    override fun onLongPressAt(event: MotionEvent) {

        when (mode) {
            0 -> {

                val instrument = instrument as AutomationModule? ?: return

                val popupOptions = popupOptions
                val actions = ArrayList<TextResource>()

                // SINGLE_VIEW needs option bit 1, EDIT needs option bit 2
                for (action in arrayOf(InstructionPresets.EDIT)) {
                    val allowed = when (action) {
                        InstructionPresets.SINGLE_VIEW -> (popupOptions and 1) == 1
                        InstructionPresets.EDIT -> (popupOptions and 2) == 2
                        else -> true
                    }
                    if (allowed) {
                        actions.add(action)
                    }
                }

                if (actions.isNotEmpty()) {
                    val popup = ActionPopupView(context)
                    popup.setIconActions(actions)
                    popup.setOnActionClickListener(ActionDispatchLambda(this, instrument, popup, 9))
                    popup.showPopupAt(1, this)
                }
            }
            else -> {
                val config = instrument as Config? ?: return

                val popupOptions = popupOptions

                // These labels are written to CounterEditor's shared fields, so they hold the step
                // of whichever counter was long-pressed last. For example, a step of 5 gives "-5"
                // and "+5".
                CounterEditor.selectedItem = TextResource("-" + (config as CounterItem).step)
                CounterEditor.pendingItem = TextResource("+" + (config as CounterItem).step)

                val removeActions = listOf(CounterEditor.selectedItem, CounterEditor.pendingItem)
                val actionBuilder = ActionListBuilder(popupOptions, 3)

                val popup = ActionPopupView(context)

                // The step buttons form the first column. Two icon rows are then added, each built
                // by ActionListBuilder from the same popupOptions.
                val viewsList = popup.buildActionViews(2, removeActions)

                popup.addColumns(viewsList)
                popup.setIconActions(actionBuilder.build(CounterEditor.defaultCounterItem, InstructionPresets.RESET))
                popup.setIconActions(actionBuilder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT))

                popup.setOnActionClickListener(
                    ActionDispatchLambda(this, config, popup, 12)
                )
                popup.showPopupAt(1, this)
            }
        }
    }

    override fun onInstrumentAttached(instrument: Instance) {

        when (mode) {
            0 -> {
                val view = instrument as AutomationModule

                // List mode carries no accessible name. Its buttons come from the rule set's
                // sections, with an absent list treated as empty, and are applied without
                // animation.
                this.setAccessibilityName(null)

                val listView = propsView as TimerListView

                listView.beginBatch()
                listView.setItems(((view as RuleViewModel).entity as RuleSet).sections ?: emptyList())
                listView.applyProps(false)
            }
            else -> {
                val counter = instrument as Config

                // The name, event source and dial properties are set inside one batch and applied
                // without animation. The current progress is then drawn, also without animation.
                setAccessibilityName(counter.name)
                setEventListenerSource(counter)

                val timerView = propsView as TimerView

                timerView.beginBatch()
                timerView.setColor(counter.status)
                timerView.setIcon(counter.icon)
                timerView.setName(counter.name)
                timerView.setMode((counter as CounterItem).state)
                timerView.applyProps(false)

                updateProgress((counter as CounterItem).currentEntry(), false)
            }
        }
    }

    override fun onSingleTapAt(event: MotionEvent) {

        when (mode) {
            0 -> {

                val section = instrument as AutomationModule? ?: return

                val view = propsView as TimerListView

                // The tapped index is used for both the sections list and the cards. This relies
                // on setItems having produced one card per section, in the same order.
                val index = view.indexAt(event.x, event.y)

                if (index != null) {

                    val button = (((section as RuleViewModel).entity as RuleSet).sections ?: emptyList())[index]

                    ((context.applicationContext as ApplicationContext).lazyDesktop.get() as DesktopManager)
                        .execute(DispatchCallback(section, 17, button), null, null)

                    val timerView = view.cards[index] as TimerCard

                    val scaleAnim = AnimationUtils.loadAnimation(
                        timerView.context,
                        R.anim.inst_button_tap_scale
                    )
                    timerView.startAnimation(scaleAnim)

                    val alphaAnim = AnimationUtils.loadAnimation(
                        timerView.context,
                        R.anim.inst_button_tap_alpha
                    )
                    val labelView = timerView.labelView
                    // Alpha is reset to fully opaque before the fade starts, so each tap animates
                    // from the same starting value.
                    labelView.alpha = 1f
                    labelView.startAnimation(alphaAnim)
                }
            }
            else -> onInstrumentTouch(event)
        }
    }

    fun updateProgress(entry: CounterSnapshot, anim: Boolean) {

        val state = when (entry.state as ProgressState) {
            // Only NONE maps to not-started. Because the when covers the enum exhaustively, a
            // new ProgressState value must be added here.
            ProgressState.NONE -> TriValue(false, entry.ratio(), entry.count)
            // Both started states map to flag true. Every state carries the snapshot's ratio and
            // count unchanged.
            ProgressState.WORK, ProgressState.COMPLETE -> TriValue(
                true, entry.ratio(),
                entry.count
            )
        }

        val timerView = propsView as TimerView

        // The started flag, progress and value are grouped in one batch and any mark text is
        // cleared, so they all apply together, with or without animation as anim asks.
        timerView.beginBatch()
        timerView.setStarted(state.flag)
        timerView.setProgress(state.ratio)

        timerView.setValue(state.count)
        timerView.setMarkText(null)
        timerView.applyProps(anim)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

        when (mode) {
            0 -> {
                val view = propsView as TimerListView
                // The single child always fills the whole instrument, whichever mode is active.
                view.layout(0, 0, width, height)
            }
            else -> {
                val view = propsView as TimerView
                view.layout(0, 0, width, height)
            }
        }
    }

    fun onInstrumentTouch(event: MotionEvent) {

        val counter = instrument as Config? ?: return

        when ((counter as CounterItem).state) {
            CounterMode.INCREASE_DECREASE -> {

                // The tap position relative to the centre decides the action, with a dead zone of
                // 10% of the width on each side. For example, at width 200, x 150 gives 0.25 and
                // saves action 3, while x 90 gives -0.05 and saves nothing.
                val ratio = (event.x - (width / 2.0)) / width
                if (ratio > 0.1) {
                    CounterEditor.saveCounter(context, counter, CounterAction(counter, 3))
                } else if (ratio < -0.1) {
                    CounterEditor.saveCounter(context, counter, CounterAction(counter, 4))
                }
            }
            CounterMode.ONLY_INCREASE -> {
                CounterEditor.saveCounter(context, counter, CounterAction(counter, 5))
            }
            CounterMode.ONLY_DECREASE -> {
                CounterEditor.saveCounter(context, counter, CounterAction(counter, 6))
            }
            else -> {}
        }

        val timerView = propsView as TimerView

        // The mark text is highlighted after every tap that reaches this point, including taps in
        // the dead zone and taps in a mode with no matching branch.
        val markView = timerView.markTextView

        markView.highlight(timerView)
    }
}
