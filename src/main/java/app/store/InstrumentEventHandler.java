/*
 * Listens for instrument events and writes them into the history store. On each timer event it
 * first moves the instrument's finished runs out of its entity into history entries, then converts
 * the event and appends it to the instrument's event list. Both writes run as functions given to
 * the history manager's execute, which passes them the InstrumentStore. The entries are built on
 * the calling thread, and the store is touched only inside those functions.
 */
package app.store;

import android.content.Context;

import com.priteria.multitimer.app.ApplicationContext;

import app.events2.EventListener;
import app.helpers.AppUtilsKt;
import app.history.CounterHistoryEntry;
import app.history.HistoryEntry;
import app.history.ItemListEntry;
import app.history.ModeHistoryEntry;
import app.history.NamedHistoryEntry;
import app.history.SecondaryModeHistoryEntry;
import app.history.TagHistoryEntry;
import app.model4.CounterEntity;
import app.model4.Entity;
import app.model4.ListEntity;
import app.model4.SettingEntity;
import app.model4.TimerEntity;
import app.schedule.EventData;
import app.schedule.EventModel;
import app.timer.mode.TrackingMode;

import events.Instance;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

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
        // The instance must be an EventModel and the event an EventRecord; other types fail the
        // casts.
        EventModel model = (EventModel) instance;
        // Runs are moved before the event is converted, so finished runs reach the history on
        // every event, including events that toEvent drops.
        moveSessions(model);
        // Events the instrument doesn't keep in its history (toEvent gives null) are not stored.
        final TimerEvent timerEvent = model.toEvent((EventRecord) event);
        if (timerEvent == null) {
            return;
        }
        // The entry has the instrument's key under the entry's own type.
        final String key = AppUtilsKt.toPlainModel(model).secondSegment();
        // The history manager comes from the application's lazy holder, so the context's
        // application must be an ApplicationContext.
        HistoryManager manager = (HistoryManager) ((ApplicationContext) context.getApplicationContext()).getHistoryManager().get();
        manager.execute(new Function1() {
            @Override
            public Object invoke(Object arg) {
                InstrumentStore store = (InstrumentStore) arg;
                ItemListEntry entry = new ItemListEntry();
                // The key alone gives the record id, so a fresh entry serves both as the lookup
                // key and as the new entry when none is stored.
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
                // Each append stamps the entry with the time of this write.
                entry.timestamp = System.currentTimeMillis();
                store.adapter.saveEntity(entry);
                return kotlin.Unit.INSTANCE;
            }
        }, null, null);
    }

    /**
     * The runs the instrument finished and still holds (its rules, added when a run stops) move
     * into the history store: each becomes the session entry of its kind, filed under the
     * instrument's named entry ("f6im" with the instrument's id, which the history lists query
     * by), with its events in the event list of the session's id (the details screen). The
     * instrument keeps none of them, so no list shows a session twice; whoever changed the
     * instrument saves it after the event, as after any change.
     */
    private void moveSessions(final EventModel model) {
        // The instrument's entity must be an EventData.
        EventData data = (EventData) model.entity;
        final List held = data.rules;
        if (held == null || held.isEmpty()) {
            return;
        }
        // The instrument's list is replaced before the runs are copied out; held still refers to
        // the old list, which the loop reads.
        data.rules = new ArrayList();
        final NamedHistoryEntry named = new NamedHistoryEntry();
        named.id = model.entity.getOrCreateId();
        // The instance's name and status become the named entry's title and category.
        named.title = ((Instance) model).getName();
        named.category = ((Instance) model).getStatus();
        // The instrument's kind, which the history rows name (ButtonString).
        named.url = model.entity.getType();
        final RecordId historyId = named.createInfo();
        final ArrayList entries = new ArrayList();
        for (Object rule : held) {
            // Anything that is not a counter, list or setting entity is cast to TimerEntity, and
            // the cast fails if it is not one.
            Entity run = (Entity) rule;
            HistoryEntry session;
            TrackingMode mode;
            if (run instanceof CounterEntity) {
                CounterHistoryEntry entry = new CounterHistoryEntry();
                entry.count = ((CounterEntity) run).count;
                session = entry;
                mode = TrackingMode.AMOUNT;
            } else if (run instanceof ListEntity) {
                TagHistoryEntry entry = new TagHistoryEntry();
                entry.tags = ((ListEntity) run).values;
                session = entry;
                mode = TrackingMode.POINTS;
            } else if (run instanceof SettingEntity) {
                ModeHistoryEntry entry = new ModeHistoryEntry();
                entry.mode = ((SettingEntity) run).mode;
                entry.enabled = ((SettingEntity) run).enabled;
                session = entry;
                mode = TrackingMode.POMODORO;
            } else {
                SecondaryModeHistoryEntry entry = new SecondaryModeHistoryEntry();
                entry.mode = ((TimerEntity) run).mode;
                entry.enabled = ((TimerEntity) run).enabled;
                session = entry;
                mode = TrackingMode.TIME;
            }
            // source is set on every pass, so the named entry keeps the mode of the last run. For
            // example, runs Counter then Timer leave source at TrackingMode.TIME's key.
            named.source = mode.key;
            session.id = run.key;
            // Every session points back to the named entry through its record id.
            session.historyId = historyId;
            session.createdDate = run.getDate();
            ItemListEntry events = new ItemListEntry();
            events.id = run.key;
            // The run's events are copied into a new list for the event entry, keyed by the run's
            // key.
            events.items = new ArrayList(run.items);
            entries.add(session);
            // Entries alternate between session and event list, so two runs give four entries.
            entries.add(events);
        }
        HistoryManager manager = (HistoryManager) ((ApplicationContext) context.getApplicationContext()).getHistoryManager().get();
        manager.execute(new Function1() {
            @Override
            public Object invoke(Object arg) {
                InstrumentStore store = (InstrumentStore) arg;
                long now = System.currentTimeMillis();
                // All entries of one move share one timestamp, taken when the store task runs, and
                // the named entry is saved before its sessions.
                named.timestamp = now;
                store.adapter.saveEntity(named);
                for (Object entry : entries) {
                    ((Task) entry).timestamp = now;
                    store.adapter.saveEntity((Task) entry);
                }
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
        // Apart from these calls on its arguments, nothing is done with the event.
        x7.a_2.j(objectId, "objectId");
        x7.a_2.j(event, "event");
    }
}
