/*
 * Reacts to timer events, record changes and per-object events by handing work to the app's
 * storage and scheduler services, which it looks up from the application context on each call.
 * onTimerEvent runs its check only once per instance: the first time an event model has active
 * recurrences, it sets a flag and, on API 31 or later, opens the exact-alarm settings screen if
 * exact alarms are not allowed. onChanges resets scheduling for each changed record whose id's
 * first segment is in the handled group. onObjectChanged posts a StateUpdater when the event type
 * suits the action kind for that id.
 */
package app.alarm2

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import app.change.ChangeRecord
import app.change.RecordSequence
import app.desktop.ChangeListener
import app.events2.EventListener
import compat.ActionFactory
import app.notice.StateUpdater
import events.Instance
import records.ConstantStrings
import records.RecordId
import callbacks.ListConsumer as TaskUpdateLambda
import timer.model.TimerAction
import timer.model.Event
import timer.model.EventRecord
import app.schedule.EventModel
import com.priteria.multitimer.app.ApplicationContext

class ExactAlarmScheduler(context: ApplicationContext) : EventListener, ChangeListener {

    val context: Context = context
    /**
     * Set before the permission check, so the settings screen is opened at most once per instance,
     * even if the user declines; nothing here clears it.
     */
    var scheduled = false

    override fun onTimerEvent(instrument: Instance, event: Event) {
        if (scheduled) return
        // Throws ClassCastException if the instance is not an EventModel.
        if ((instrument as EventModel).activeRecurrences.isNotEmpty()) {
            scheduled = true
            val engine = (context.applicationContext as ApplicationContext).appServices().storage
            // Ask once for the exact-alarm permission if it is missing
            if (Build.VERSION.SDK_INT >= 31) {
                val alarmContext = engine.context
                val alarmManager = alarmContext.getSystemService("alarm") as AlarmManager
                if (!alarmManager.canScheduleExactAlarms()) {
                    val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM")
                    // Android requires this flag when an activity is started from a context that
                    // is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    alarmContext.startActivity(intent)
                }
            }
        }
    }

    override fun onChanges(changes: RecordSequence) {
        val appServices = (context.applicationContext as ApplicationContext).appServices()
        for (item in changes) {
            val change = item as ChangeRecord
            val firstPart = change.id.firstSegment()
            // Only ids whose first part is in ConstantStrings.secondGroup are handled; other changes
            // are ignored.
            if (firstPart in ConstantStrings.secondGroup) {
                val eventHandler = appServices.storage
                val id = change.id
                // Pending work for the id is cancelled first, then its stored preference (keyed by
                // the raw id) is removed, then a new template is requested with a mode-2 update
                // callback.
                eventHandler.cancel(id)
                val taskScheduler = appServices.scheduler
                taskScheduler.registry.getPreferences().edit().remove(id.rawValue).apply()
                taskScheduler.requestTemplate(id, TaskUpdateLambda(taskScheduler, id, 2))
            }
        }
    }

    override fun onObjectChanged(id: RecordId, event: Event) {
        val notifyHandler = (context.applicationContext as ApplicationContext).appServices().storage
        // Returns with no effect when ActionFactory gives nothing for this id's first segment.
        val chartSegments = ActionFactory.forInstrument(notifyHandler.context, id.firstSegment()) ?: return
        val eventRecord = event as EventRecord
        val ordinal = eventRecord.type.ordinal
        // Which type ordinals schedule depends on kind. Kind 0 takes 11, 12 and 14; kinds 1 and 2
        // take 11 and 14; kind 3 (phase changes) takes 14; any other kind takes 11 and 12.
        val shouldProcess = when (chartSegments.kind) {
            0 -> ordinal == 11 || ordinal == 12 || ordinal == 14
            1 -> ordinal == 11 || ordinal == 14
            2 -> ordinal == 11 || ordinal == 14
            3 -> eventRecord.type == TimerAction.ON_FINISH_INTERVAL
            else -> ordinal == 11 || ordinal == 12
        }
        if (shouldProcess) {
            // The update is posted to storage keyed by the record id.
            notifyHandler.post(id, StateUpdater(notifyHandler, eventRecord, chartSegments, 0))
        }
    }
}
