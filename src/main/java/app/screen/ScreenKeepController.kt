/*
 * Toggles FLAG_KEEP_SCREEN_ON on mWindow according to the loaded WakeMode and whether the
 * controller is attached. start and stop register and unregister it with the settings lock and the
 * event listeners, then re-evaluate at once. Timer and object events only schedule a re-evaluation
 * one second later. mWindow must be set before any call that changes the mode.
 */
package app.screen

import android.content.Context
import android.os.Handler
import android.view.Window
import android.view.WindowManager
import com.priteria.multitimer.app.ApplicationContext
import app.events2.EventListener
import com.priteria.multitimer.app.log.getLogger
import logs.log
import events.Instance
import records.RecordId
import timer.model.Event

class ScreenKeepController(context: Context): EventListener {

    private val context: Context
    @JvmField var instruments: Collection<*>

    private var requestCount = 0
    private var mode = WakeAction.RELEASE
    private var attached = false

    lateinit var mWindow: Window

    init {
        this.context = context
        this.instruments = emptyList<Any?>()
    }

    override fun onTimerEvent(instrument: Instance, event: Event) {
        scheduleUpdate()
    }

    override fun onObjectChanged(instrumentId: RecordId, event: Event) {
        scheduleUpdate()
    }

    fun scheduleUpdate() {
        // Each call bumps requestCount and captures the new value, and the delayed task acts only
        // if no later call has bumped it since. For example, events at 0 ms and 400 ms post tasks
        // for counts 1 and 2. At 1000 ms the first task sees count 2 and does nothing, and only
        // the second one updates, at 1400 ms.
        val count = ++requestCount
        val task = {
            if (count == requestCount) {
                updateScreenState()
            }
        }
        Handler(context.mainLooper).postDelayed(task, 1000L)
    }

    fun updateScreenState() {
        if (!attached) {
            setMode(WakeAction.RELEASE)
            return
        }

        when ((context.applicationContext as ApplicationContext).lazySettings.get().loadMode()) {
            WakeMode.SYSTEM_SETTINGS -> {
                setMode(WakeAction.RELEASE)
            }
            WakeMode.IF_ACTIVE_APP -> {
                setMode(WakeAction.KEEP)
            }
            WakeMode.IF_ACTIVE_TIMERS -> {
                // With no instruments the flag is released without consulting the desktop.
                if (instruments.isEmpty()) {
                    setMode(WakeAction.RELEASE)
                    return
                }

                val desktop = (context.applicationContext as ApplicationContext).lazyDesktop.get()
                // The desktop reports whether an instrument of the board is running; the flag is
                // kept only then.
                desktop.observe(SettingsFunction(1, this), context.mainLooper, KeepReleaseHandler(this))
            }
        }
    }

    fun setMode(newMode: WakeAction) {
        // Same-mode calls return early, so the window flags change and the log line is written
        // only on a transition.
        if (newMode === mode) {
            return
        }
        mode = newMode

        when (newMode) {
            WakeAction.KEEP -> {
                getLogger().log("ADD FLAG_KEEP_SCREEN_ON, window: ${mWindow.hashCode()}")
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            WakeAction.RELEASE -> {
                getLogger().log("CLEAR FLAG_KEEP_SCREEN_ON, window: ${mWindow.hashCode()}")
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    fun start() {
        attached = true
        (context.applicationContext as ApplicationContext).lazySettings.get().lock.add(this)
        (context.applicationContext as ApplicationContext).lazyEvents.get().addListener(this)

        updateScreenState()
    }

    fun stop() {
        attached = false
        (context.applicationContext as ApplicationContext).lazySettings.get().lock.remove(this)
        (context.applicationContext as ApplicationContext).lazyEvents.get().listeners.remove(this)

        updateScreenState()
    }
}
