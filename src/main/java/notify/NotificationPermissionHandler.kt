package notify

import android.app.Activity
import android.os.Build
import android.support.v4.media.c_2
import app.events2.EventListener
import app.events2.EventService
import com.priteria.multitimer.app.ApplicationContext
import events.Instance
import records.RecordId
import timer.model.Event
import timer.model.EventRecord
import timer.model.TimerAction as EventType

class NotificationPermissionHandler : EventListener {
    var activity: Activity? = null
    var permissionPending = false


    fun detach(activity: Activity) {

        // The flag is cleared before unregistering, so a second detach call is a no-op.
        if (!permissionPending) {
            return
        }

        permissionPending = false

        val context = activity.applicationContext as ApplicationContext
        val eventService = context.lazyEvents.get() as EventService
        eventService.listeners.remove(this)
    }

    override fun onTimerEvent(instrument: Instance, event: Event) {
        // No request is made while no activity is set.
        val activity = activity ?: return
        when ((event as EventRecord).type) {
            // The first interval or timer finish seen while an activity is set triggers one
            // POST_NOTIFICATIONS request. The handler then detaches, so the request is not
            // repeated.
            EventType.ON_FINISH_INTERVAL, EventType.ON_FINISH -> {

                if (Build.VERSION.SDK_INT >= 23) {
                    c_2.k(activity, arrayOf("android.permission.POST_NOTIFICATIONS"))
                }
                this.detach(activity)
            }
            else -> {}
        }
    }

    // The finish events reach the listeners here, by record id from the event queue
    // (EventsScheduleReceiver); instruments hand on only the events they log themselves.
    override fun onObjectChanged(instrumentId: RecordId, event: Event) {
        val activity = activity ?: return
        when ((event as EventRecord).type) {
            EventType.ON_FINISH_INTERVAL, EventType.ON_FINISH -> {
                c_2.k(activity, arrayOf("android.permission.POST_NOTIFICATIONS"))
                this.detach(activity)
            }
            else -> {}
        }
    }
}
