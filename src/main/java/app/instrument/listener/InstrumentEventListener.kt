/*
 * Extends event dispatch so the base bus handles each event first, then every listener of the
 * app's event service receives it through a DispatchLambda.
 */
package app.instrument.listener

import android.content.Context
import events.DispatchLambda
import events.EventBus
import events.Instance
import timer.model.EventRecord
import com.priteria.multitimer.app.ApplicationContext

class InstrumentEventListener(context: Context) : EventBus(context) {

    override fun dispatch(inst: Instance, event: EventRecord) {
        super.dispatch(inst, event)
        val cancel = (context.applicationContext as ApplicationContext).eventCancelListener
        val service = (cancel.context.applicationContext as ApplicationContext).eventService.value
        service.listeners.each(DispatchLambda(inst, event, 2))
    }
}
