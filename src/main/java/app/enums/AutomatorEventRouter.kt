/*
 * Forwards every timer event and object change to the application's lazily fetched Automator. A
 * timer event's instance is first turned into its plain record id, so both paths reach handleEvent
 * with the same argument types.
 */
package app.enums

import android.content.Context
import app.events2.EventListener
import app.helpers.toPlainModel
import com.priteria.multitimer.app.ApplicationContext
import app.schedule.EventModel
import events.Instance
import records.RecordId
import timer.model.Event

class AutomatorEventRouter(context: ApplicationContext) : EventListener {
    val context: Context = context

    override fun onTimerEvent(instrument: Instance, event: Event) {

        ((context.applicationContext as ApplicationContext).lazyAutomator.get() as Automator)
            .handleEvent((instrument as EventModel).toPlainModel(), event)
    }

    override fun onObjectChanged(instrumentId: RecordId, event: Event) {

        ((context.applicationContext as ApplicationContext).lazyAutomator.get() as Automator)
            .handleEvent(instrumentId, event)
    }
}
