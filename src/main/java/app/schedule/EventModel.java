/*
 * Wraps an EventData entity and keeps its exception and recurrence lists in step with an EventBus
 * observer. addEvent queues records in pendingEvents. In this class, records reach the observer
 * only when onDeactivate runs. getEvents expands each recurrence's trigger dates into events
 * through toEvent and combines them with the stored exceptions, ordered by an EventComparator.
 * setObserver and updateRecurrences register the current recurrences with the bus. attachListener
 * and detachListener add or remove subscriptions on the bus's dispatch queue.
 */
package app.schedule;

import events.EventBus;
import events.Instance;
import events.Listener;
import events.Subscription;
import app.callbacks.DispatchCallback;
import entries.EntryList;
import app.helpers.AppUtilsKt;
import model.TransactionalEntity;
import ordering.EventComparator;
import records.RecordId;
import app.model4.Entity;
import timer.model.EventRecord;
import timer.model.TimerEvent;
import timer.model.TimerState;
import app.job.z_2;
import zd.l_2;
import zd.m_2;
import zd.o_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public abstract class EventModel extends TransactionalEntity implements Instance {
    public EventBus observer;

    /**
     * Records waiting for onDeactivate; addEvent appends to this list and onDeactivate empties it.
     */
    public final ArrayList pendingEvents = new ArrayList();

    /**
     * The record is queued even when toEvent returns null; only a non-null result is also passed
     * to addExceptions.
     */
    public final void addEvent(EventRecord event) {
        Object ev = event;
        TimerEvent model = this.toEvent((EventRecord) ev);
        if (model != null) {
            List list = (List) z_2.d0(model);
            this.addExceptions((Collection) list);
        }

        this.pendingEvents.add(ev);
    }

    /**
     * Subclasses convert a record to a TimerEvent; a null result makes addEvent and
     * expandRecurrences skip it.
     */
    public abstract TimerEvent toEvent(EventRecord eventRecord);


    public final void addExceptions(Collection newEvents) {
        if (newEvents.isEmpty()) {
            return;
        }

        EventData eventData = (EventData) this.entity;
        List exceptions = eventData.exceptions;
        // With no exception list, new events are dropped rather than starting a list.
        if (exceptions == null) {
            return;
        }
        
        Collection collection = (Collection) exceptions;
        eventData.exceptions = m_2.E1((Iterable) newEvents, collection);
    }

    /**
     * Matches subscriptions by a DispatchCallback built from the listener and this model's plain
     * record id. The observer must be set, because it is used without a null check.
     */
    public final void detachListener(Listener listener) {

        EventBus eventBus = this.observer;
        // Removes the listener's subscriptions to this model; the bus stays enabled only while
        // any subscription is left.
        DispatchCallback subscriber = new DispatchCallback(listener, 1, AppUtilsKt.toPlainModel(this));
        EntryList dispatchQueue = eventBus.dispatchQueue;
        ArrayList callbacks = dispatchQueue.entries;

        l_2.t1(callbacks, subscriber);

        eventBus.setEnabled((!callbacks.isEmpty()));
    }

    public final void addRule(Entity model) {
        EventData eventData = (EventData) this.entity;
        List arrayList = eventData.rules;
        // This substitution lets addRule work on an entity that has no rule list yet.
        if (arrayList == null) {
            arrayList = (List) o_2.l;
        }

        Collection collection = (Collection) arrayList;

        arrayList =  m_2.F1((Collection) (collection), (Object) model);

        eventData.rules = arrayList;
    }

    public final void attachListener(Listener listener) {

        EventBus eventBus = this.observer;

        RecordId plainModel = AppUtilsKt.toPlainModel(this);

        Subscription subscription = new Subscription(listener, plainModel);

        eventBus.dispatchQueue.add(subscription);
        // Unlike detachListener, this always enables the bus.
        eventBus.setEnabled(true);
    }

    @Override
    public void onDeactivate() {
        ArrayList arrayList = this.pendingEvents;
        if (arrayList.isEmpty()) {
            return;
        }

        // The queue is snapshotted and cleared before the loop, so the pending list is already
        // empty while dispatch runs.
        Object[] events = arrayList.toArray(new EventRecord[0]);
        this.pendingEvents.clear();

        for (Object obj : events) {
            EventBus eventBus = this.observer;
            // With no observer, the snapshot is discarded, since the queue was already cleared.
            if (eventBus != null) {
                eventBus.dispatch(this, (EventRecord) obj);
            }
        }
    }

    /**
     * Produces one event per trigger date of each TimerState between date and date2, in list
     * order. A null start becomes new Date(0L), so the range begins at time zero.
     */
    public final List expandRecurrences(List recurrences, Date date, Date date2) {
        if (recurrences == null) {
            return o_2.l;
        }

        if (date == null) {
            date = new Date(0L);
        }

        ArrayList arrayList = new ArrayList();
        Iterator it = recurrences.iterator();
        while (it.hasNext()) {
            TimerState timerState = (TimerState) it.next();
            List dates = timerState.trigger.getDatesBetween(date, date2);

            for (Object obj : dates) {
                EventRecord eventRecord = (EventRecord) timerState.createEvent((Date) obj);

                TimerEvent model = toEvent(eventRecord);
                if (model != null) {
                    arrayList.add(model);
                }
            }
        }

        return arrayList;
    }

    /**
     * Keeps only the recurrences whose trigger gives a non-null next occurrence after the current
     * time.
     */
    public final List getActiveRecurrences() {
        List recurrences = ((EventData) this.entity).recurrences;
        if (recurrences == null) {
            return o_2.l;
        }

        Date now = new Date();

        ArrayList result = new ArrayList();
        for (Object obj : recurrences) {
            TimerState timerState = (TimerState) obj;
            Date nextOccurrence = timerState.trigger.nextAfter(now);

            if (nextOccurrence != null) {
                result.add(obj);
            }
        }

        return result;
    }

    /**
     * A null title yields a new random UUID on every call, so the id is not stable until a title
     * is set.
     */
    public final String getId() {
        String str = ((EventData) this.entity).title;
        if (str != null) {
            return str;
        }
        return UUID.randomUUID().toString();
    }

    @Override
    public RecordId getRecordId() {
        return AppUtilsKt.toPlainModel(this);
    }

    public final List getEvents() {
        EventData data = (EventData) this.entity;
        List exceptions = data.exceptions;
        if (exceptions == null) {
            exceptions = (List) o_2.l;
        }
        List exceptions2 = exceptions;

        // The range ends at lastNotifyTime when it is set, otherwise at the current time; for
        // example, lastNotifyTime 5000 ends it at new Date(5000).
        List list = expandRecurrences(
            data.recurrences,
            data.startDate,
            new Date(AppUtilsKt.lastNotifyTime != null ? AppUtilsKt.lastNotifyTime : System.currentTimeMillis()));

        return m_2.H1(m_2.E1((Iterable) list, (Collection) exceptions2), new EventComparator(5));
    }

    public final void setObserver(EventBus bus) {
        // Passing the same bus returns early. Otherwise the old bus gets register(this, o_2.l)
        // before the new bus is registered with the entity's recurrences, or with o_2.l when those
        // are null.
        if (x7.a_2.b(bus, this.observer)) {
            return;
        }
        EventBus eventBus = observer;
        List list = o_2.l;
        if (eventBus != null) {
            eventBus.register((Instance) this, (List<TimerState>) list);
        }
        this.observer = bus;
        if (bus != null) {
            EventData data = (EventData) this.entity;
            List recurrences = data.recurrences;
            if (recurrences != null) {
                list = recurrences;
            }

            bus.register((Instance) this, (List<TimerState>) list);
        }
    }

    public final void updateRecurrences(List newRecurrences) {
        Date now = new Date(AppUtilsKt.lastNotifyTime != null ? AppUtilsKt.lastNotifyTime : System.currentTimeMillis());

        EventData eventData = (EventData) this.entity;

        // Keep the events the old recurrences produced up to now before replacing them
        addExceptions(expandRecurrences(eventData.recurrences, eventData.startDate, now));

        // Moving startDate to now makes the new recurrences expand only from this point, while the
        // old ones' earlier events remain as exceptions.
        eventData.startDate = now;
        eventData.recurrences = newRecurrences;
        EventBus eventBus = this.observer;
        if (eventBus != null) {
            eventBus.register(this, newRecurrences);
        }
    }

    public EventModel(EventData eventData) {
        super(eventData);
    }

    /**
     * After this call, getId returns random UUIDs and addExceptions adds nothing until the two
     * fields are set again.
     */
    public final void clearData() {
        EventData data = (EventData) this.entity;
        data.title = null;
        data.exceptions = null;
    }

    /**
     * Gives getId a fixed value and sets exceptions to o_2.l.
     */
    public final void resetId() {
        EventData data = (EventData) this.entity;
        String name = UUID.randomUUID().toString();
        data.title = name;
        data.exceptions = (List) o_2.l;
    }
}
