/*
 * Keeps home-screen widgets in step with timer state. Each callback gets the widget store from the
 * application context and asks it to refresh the widgets bound to a record id. Below API level 24
 * nothing happens.
 */
package app.state

import android.os.Build
import app.change.ChangeRecord
import app.change.RecordSequence
import app.desktop.ChangeListener
import app.events2.EventListener
import app.helpers.toPlainModel
import app.schedule.EventModel
import com.priteria.multitimer.app.ApplicationContext
import events.Instance
import records.ConstantStrings
import records.RecordId
import timer.model.Event

class InstrumentWidgetListener(val context: ApplicationContext) : EventListener,
    ChangeListener {

    override fun onTimerEvent(instrument: Instance, event: Event) {
        if (Build.VERSION.SDK_INT >= 24) {
            val store = (context.applicationContext as ApplicationContext).widgets
            // The instrument must be an EventModel, or the cast throws. It is converted to the id
            // form that updateWidgetsFor takes.
            store.updateWidgetsFor((instrument as EventModel).toPlainModel())
        }
    }

    override fun onChanges(changes: RecordSequence) {
        if (Build.VERSION.SDK_INT >= 24) {
            val syncGroups = ConstantStrings.secondGroup
            val store = (context.applicationContext as ApplicationContext).widgets

            // Only changes whose id's first part is in the synced group cause a refresh. Each
            // match calls the store separately, even when ids repeat.
            for (change in changes) {
                val id = (change as ChangeRecord).id
                if (id.firstPart in syncGroups) {
                    store.updateWidgetsFor(id)
                }
            }
        }
    }

    override fun onObjectChanged(instrumentId: RecordId, event: Event) {
        if (Build.VERSION.SDK_INT >= 24) {
            val store = (context.applicationContext as ApplicationContext).widgets
            store.updateWidgetsFor(instrumentId)
        }
    }
}
