package app.store;

import android.content.Context;

import com.priteria.multitimer.app.ApplicationContext;

import app.events2.EventListener;
import app.helpers.AppUtilsKt;
import app.history.ItemListEntry;
import app.schedule.EventModel;

import events.Instance;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import model.Task;

import records.RecordId;

import timer.model.Event;
import timer.model.EventRecord;
import timer.model.TimerEvent;

/**
 * The history's listener on instrument events: each event an instrument turns into a history
 * event (its toEvent) is added to the instrument's event list in the history store, the
 * ItemListEntry that bears the instrument's key (the history details screen reads it by that id).
 */
public final class InstrumentEventHandler implements EventListener {

    public final Context context;

    public InstrumentEventHandler(ApplicationContext context) {
        x7.a_2.j(context, "context");
        this.context = context;
    }

    @Override
    public final void onTimerEvent(Instance instance, Event event) {
        x7.a_2.j(instance, "instance");
        x7.a_2.j(event, "event");
        EventModel model = (EventModel) instance;
        // Events the instrument doesn't keep in its history (toEvent gives null) are not stored.
        final TimerEvent timerEvent = model.toEvent((EventRecord) event);
        if (timerEvent == null) {
            return;
        }
        // The entry has the instrument's key under the entry's own type.
        final String key = AppUtilsKt.toPlainModel(model).secondSegment();
        HistoryManager manager = (HistoryManager) ((ApplicationContext) context.getApplicationContext()).getHistoryManager().get();
        manager.execute(new Function1() {
            @Override
            public Object invoke(Object arg) {
                InstrumentStore store = (InstrumentStore) arg;
                ItemListEntry entry = new ItemListEntry();
                entry.id = key;
                RecordId entryId = entry.createInfo();
                Task stored = store.adapter.getEntity(entryId);
                if (stored != null) {
                    entry = (ItemListEntry) stored;
                }
                // A new list, so an entry read earlier keeps the events it had.
                ArrayList items = new ArrayList(entry.items);
                items.add(timerEvent);
                entry.items = items;
                entry.timestamp = System.currentTimeMillis();
                store.adapter.saveEntity(entry);
                return kotlin.Unit.INSTANCE;
            }
        }, null, null);
    }

    /**
     * An event for a record id alone comes without the instrument, which alone can turn it into a
     * history event: nothing is stored.
     */
    @Override
    public final void onObjectChanged(RecordId objectId, Event event) {
        x7.a_2.j(objectId, "objectId");
        x7.a_2.j(event, "event");
    }
}
