/*
 * One callback class whose integer type selects among unrelated jobs over the captured items list.
 * It can set a draft's items, turn timer records into list rows, build an OR query over record
 * ids, or delete linked records from an InstrumentStore. invoke dispatches on type, and every
 * store-deleting type goes through applyTo, which switches on type again to learn the element
 * class of items. The element class of items must therefore match the type, or the casts fail with
 * ClassCastException.
 */
package sync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.desktop.RecordRepository;
import app.events.ScheduleListener;
import app.history.NamedHistoryEntryRef;
import app.outline.DatedNode;
import app.outline.Measurement;
import app.outline.NamedEvent;
import app.outline.Outline2;
import app.outline.Sample;
import app.outline.Trace2;
import app.prefs.EventKeys;
import app.store.InstrumentStore;
import app.timer.editor.ListItem;
import app.timer.mode.TrackerType;
import app.timer.state.TimerRecord;
import util.Checks;
import collections.CollectionUtils;
import kotlin.Unit;
import data.query.Conditions;
import data.query.OrCondition;
import data.query.Property;
import functions.Consumer;
import lambdas.BaseCallback;
import records.RecordId;
import records.RecordRef;

public final class BoardListUpdater
extends BaseCallback
implements Consumer {
    /**
     * 0 sets BoardDraft.items, 1 maps TimerRecord rows, 4 builds a query from RecordId values, 3
     * and 5 delete history refs, and 2, 6, 7 and any other value delete TrackerType records by
     * node.
     */
    public final int type;
    public final List items;

    public BoardListUpdater(int n, List list) {
        super(1);
        this.type = n;
        this.items = list;
    }

    /**
     * Collects each RecordId's raw value and matches startEvent against any of them; an empty
     * items list yields an OrCondition with no values.
     */
    private OrCondition invoke(Conditions conditions) {
        Checks.checkNotNullParameter(conditions, "$this$setWhere");
        Property property2 = EventKeys.startEvent;
        Iterable iterable = (Iterable)this.items;
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOf(iterable));
        for (RecordId id : (Iterable<RecordId>)iterable) {
            list.add(id.rawValue);
        }
        return new OrCondition(property2, list);
    }

    public final void applyTo(InstrumentStore store) {
        // Each case casts items to its own element class and removes the matching records for
        // every element; an empty list removes nothing.
        switch (this.type) {
            case 2: {
                Checks.checkNotNullParameter(store, "it");
                for (Sample sample : (List<Sample>)this.items) {
                    RecordId node = sample.node;
                    // Elements without a node have no linked tracker record, so they are skipped
                    // rather than passed to removeById.
                    if (node == null) continue;
                    store.removeById(TrackerType.class, node);
                }
                return;
            }
            case 3: {
                Checks.checkNotNullParameter(store, "it");
                for (Outline2 note : (List<Outline2>)this.items) {
                    // Outlines and named events each carry a list of history ids and every id is
                    // removed, so one element may delete several records.
                    Iterator iterator = note.items.iterator();
                    while (iterator.hasNext()) {
                        store.removeById(NamedHistoryEntryRef.class, (RecordId)iterator.next());
                    }
                }
                return;
            }
            case 5: {
                Checks.checkNotNullParameter(store, "it");
                for (NamedEvent namedEvent : (List<NamedEvent>)this.items) {
                    Iterator iterator = namedEvent.items.iterator();
                    while (iterator.hasNext()) {
                        store.removeById(NamedHistoryEntryRef.class, (RecordId)iterator.next());
                    }
                }
                return;
            }
            case 6: {
                Checks.checkNotNullParameter(store, "it");
                for (Measurement measurement : (List<Measurement>)this.items) {
                    RecordId node = measurement.node;
                    if (node == null) continue;
                    store.removeById(TrackerType.class, node);
                }
                return;
            }
            case 7: {
                Checks.checkNotNullParameter(store, "it");
                for (DatedNode datedNode : (List<DatedNode>)this.items) {
                    RecordId node = datedNode.node;
                    if (node == null) continue;
                    store.removeById(TrackerType.class, node);
                }
                return;
            }
            default: {
                Checks.checkNotNullParameter(store, "it");
                for (Trace2 trace : (List<Trace2>)this.items) {
                    RecordId node = trace.node;
                    if (node == null) continue;
                    store.removeById(TrackerType.class, node);
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object object) {
        // Modes 0 and 1 use the argument directly and 4 returns the OrCondition. All other modes
        // pass the argument to applyTo as an InstrumentStore and return Unit.
        switch (this.type) {
            case 0: {
                BoardDraft draft = (BoardDraft)object;
                Checks.checkNotNullParameter(draft, "it");
                draft.items = this.items;
                return Unit.INSTANCE;
            }
            case 1: {
                RecordRepository repository = (RecordRepository)object;
                Checks.checkNotNullParameter(repository, "a");
                Iterable iterable = (Iterable)this.items;
                ArrayList list = new ArrayList<>(CollectionUtils.sizeOf(iterable));
                // Each timer record becomes one ListItem in input order, so the returned list has
                // the same size as items.
                for (TimerRecord record : (Iterable<TimerRecord>)iterable) {
                    RecordRef timerRef = record.timer;
                    // A record without a timer link gets a null listener instead of a repository
                    // lookup.
                    ScheduleListener listener = timerRef != null ? (ScheduleListener)repository.resolveLinkRecord(timerRef) : null;
                    list.add(new ListItem(record, listener));
                }
                return list;
            }
            case 2: {
                this.applyTo((InstrumentStore)object);
                return Unit.INSTANCE;
            }
            case 3: {
                this.applyTo((InstrumentStore)object);
                return Unit.INSTANCE;
            }
            case 4: {
                return this.invoke((Conditions)object);
            }
            case 5: {
                this.applyTo((InstrumentStore)object);
                return Unit.INSTANCE;
            }
            case 6: {
                this.applyTo((InstrumentStore)object);
                return Unit.INSTANCE;
            }
            case 7: {
                this.applyTo((InstrumentStore)object);
                return Unit.INSTANCE;
            }
            default: {
                this.applyTo((InstrumentStore)object);
                return Unit.INSTANCE;
            }
        }
    }
}
