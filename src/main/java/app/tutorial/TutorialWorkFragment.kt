/*
 * Runs a tutorial page around a demo timer. E builds the timer and subscribes this fragment to it,
 * U wires the views to that timer, and S shows the first step. Timer events arriving through onAdd
 * and onRemove go to handleEvent, which marks steps done and redraws the texts for the current
 * step. Once all five steps are done, the host tutorial moves to page 2, and L removes the
 * subscription that E made.
 */
package app.tutorial

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cache.ResourceCache
import color.ArgbColor
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.scene.tutorial.TutorialTimerView
import app.duration.Duration
import timer.model.Event
import timer.model.EventRecord
import timer.model2.Presets as MTInstrument
import events.EventBus
import events.Instance
import events.Listener
import timer.TimerController
import timer.TimerState
import tutorialscene.TutorialFragment
import tutorialscene.TutorialStep
import java.util.concurrent.TimeUnit

class TutorialWorkFragment : TutorialFragmentBase(), TutorialStep, Listener {
    /**
     * Display order: showNextStep shows the first entry here that is not yet in completedSteps.
     */
    private val stepOrder = listOf(1, 2, 3, 4, 5)
    /**
     * Because this is a set, repeated events for a step that is already done change nothing.
     */
    private val completedSteps = HashSet<Int>()

    private lateinit var mTimer: TimerController
    private lateinit var mTimerView: TutorialTimerView

    private lateinit var mTitleView: TextView
    private lateinit var mTextView: TextView

    override fun E(context: Context) {
        super.E(context)

        val hostContext = b0()

        // Demo timer settings are a blue seconds color, a one-minute start value and reset
        // switched on.
        val resourceCache = ResourceCache(1)
        resourceCache.put(MTInstrument.secondsUnit, ArgbColor(Color.rgb(0, 97, 255)))
        resourceCache.put(MTInstrument.startValue, Duration(1, TimeUnit.MINUTES))
        resourceCache.put(MTInstrument.resetValue, true)

        val timerState = TimerState()
        val timer = TimerController(timerState)

        val application = hostContext.applicationContext as ApplicationContext
        timer.setObserver(application.instrumentListenerLazy.get())
        timer.setObserver(EventBus(hostContext))
        timer.bind(resourceCache)

        this.mTimer = timer
        // Paired with detachListener in L, so events stop reaching this fragment once L has run.
        timer.attachListener(this)
    }

    override fun I(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.a_tutorial_work, container, false)
    }

    override fun L() {
        super.L()
        mTimer.detachListener(this)
    }

    /**
     * showNextStep reads the lateinit views that U assigns, so U must run before this call or the
     * property access throws.
     */
    override fun S() {
        super.S()
        showNextStep()
    }

    override fun U(view: View) {
        mTimerView = view.findViewById<TutorialTimerView>(R.id.timer_view).also {
            it.instrument = mTimer
            it.setEditorListener(this)
            it.enabledTouchActions = true
        }

        mTitleView = view.findViewById(R.id.title)
        mTextView = view.findViewById(R.id.text)
    }

    override fun onAdd(instrument: Instance, event: Event) {
        handleEvent(event)
    }

    override fun onRemove(instrument: Instance, event: Event) {
        handleEvent(event)
    }

    fun showNextStep() {
        var nextStep: Int? = null
        for (item in stepOrder) {
            if (!completedSteps.contains(item)) {
                nextStep = item
                break
            }
        }
        // When every step is done, control goes back to the host, which must be a TutorialFragment
        // or the cast throws.
        if (nextStep == null) {
            val host = v as TutorialFragment
            host.showPage(2)
            return
        }

        // Each when maps steps 1–5 to a string, and the else branches are never reached because
        // nextStep only comes from stepOrder.
        mTimerView.setTimerName(when (nextStep) {
            1 -> R.string.hat2
            2 -> R.string.lf4u
            3 -> R.string.aq8q
            4 -> R.string.oo4g
            5 -> R.string.fxb1
            else -> 0
        })

        mTitleView.setText(when (nextStep) {
            1 -> R.string.c2pi
            2 -> R.string.yy1k
            3 -> R.string.q2nw
            4 -> R.string.jwt2
            5 -> R.string.vwg7
            else -> 0
        })

        mTextView.setText(when (nextStep) {
            1 -> R.string.x6yl
            2 -> R.string.ihq5
            3 -> R.string.b5lv
            4 -> R.string.ty2s
            5 -> R.string.o0cx
            else -> 0
        })
    }

    fun handleEvent(event: Event) {
        // only react to events once the fragment's state is at least 7
        if (b < 7) return

        // Throws a ClassCastException for any other Event type.
        event as EventRecord
        // Step 5 shows once the first four are done; the next action on the dial completes it.
        if (completedSteps.containsAll(stepOrder.subList(0, 4))) completedSteps.add(5)
        // The step-5 check above runs before this event is counted, so the event that finishes
        // step 4 cannot also finish step 5. For example, with {1,2,3} done, ordinal 2 adds 4, and
        // only the next event adds 5. Ordinals do not follow step order, and other ordinals add
        // nothing but still redraw.
        when (event.type.ordinal) {
            1 -> completedSteps.add(1)
            2 -> completedSteps.add(4)
            3 -> completedSteps.add(2)
            4 -> completedSteps.add(3)
        }
        showNextStep()
    }
}
