/*
 * Adapts a callback taking a result and a failure to what the delegate Operation expects, with the
 * int type choosing the conversion. apply handles types 0, 1 and any unknown type itself and sends
 * types 2 to 5 to dispatchResult, which substitutes empty lists, groups placements into NodeSpecs
 * or turns timer events into Records. Every apply leads to exactly one delegate call, and the Unit
 * it returns carries no result.
 */
package analytics;

import lambdas.BaseCallback;
import collections.CollectionUtils;
import collections.EmptyList;
import collections.ListUtils;
import app.history.ItemListEntry;
import app.history.ItemListEntryRef;
import functions.Operation;
import app.outline.NodeSpec;
import app.outline.Placement;
import app.outline.Record;
import sorting.IndexedComparator;
import events.Instance;
import app.timer.mode.TrackingMode;
import kotlin.Unit;
import util.Checks;
import app.widget.ItemFactory;
import timer.model.TimerAction;
import timer.model.TimerEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ResultCallback extends BaseCallback implements Operation {
    public final int type;
    public final Operation delegate;

    public ResultCallback(Operation delegate, int type) {
        super(2);
        this.type = type;
        this.delegate = delegate;
    }

    /**
     * Type 5 reaches the default branch here, since only 2, 3 and 4 have cases; on any failure,
     * types 4 and 5 forward a null result with the error.
     */
    public final void dispatchResult(List list, Error err) {
        List values;
        EmptyList empty =
                EmptyList.INSTANCE;
        int type = this.type;
        Operation delegate = this.delegate;
        switch (type) {
            // Types 2 and 3 never pass a null list on: a missing list becomes the shared
            // EmptyList, and the error is forwarded alongside it even when both are present.
            case 2:
                values = empty;
                if (list != null) {
                    values = list;
                }
                delegate.apply(values, err);
                break;
            case 3:
                values = empty;
                if (list != null) {
                    values = list;
                }
                delegate.apply(values, err);
                break;
            case 4:
                if (err != null) {
                    delegate.apply(null, err);
                } else {
                    Checks.checkNotNull((Object) list);
                    HashMap hashMap = new HashMap();

                    // Group the specs by label, type and note.
                    Iterator specIterator = ((Iterable)list).iterator();
                    while (specIterator.hasNext() != false) {
                        Placement spec = (Placement) specIterator.next();
                        StringBuilder stringBuilder = new StringBuilder();
                        // The key joins label, type and note with underscores, so placements
                        // (A,T,x,n1), (A,T,x,n2) and (B,T,x,n3) land in groups A_T_x and B_T_x.
                        stringBuilder.append(spec.label).append("_")
                                .append(spec.type).append("_")
                                .append(spec.note);
                        String key = stringBuilder.toString();
                        Object group = hashMap.get((Object)key);
                        if (group == null) {
                            group = new ArrayList(1);
                            hashMap.put((Object)key, group);
                        }
                        ((ArrayList)group).add((Object)spec);
                    }

                    Collection collection = hashMap.values();
                    Checks.checkNotNullExpressionValue(collection, "<get-values>(...)");
                    Iterable iterable = (Iterable)collection;
                  
                    int capacity = CollectionUtils.capacityFor(iterable);
                    ArrayList placements = new ArrayList(capacity);
                    Iterator groupIterator = iterable.iterator();
                    while (groupIterator.hasNext() != false) {
                        ArrayList group = (ArrayList)groupIterator.next();
                        Checks.checkNotNull((Object) group);
                        // Each group holds at least one placement, so its first one supplies the
                        // shared label, mode and note; nodes keep their input order, giving
                        // NodeSpecs A with [n1, n2] and B with [n3].
                        Placement nodeSpec = (Placement)group.get(0);
                        String label = nodeSpec.label;
                        TrackingMode trackingMode = nodeSpec.type;
                        String note = nodeSpec.note;
                      
                        int nodeCapacity = CollectionUtils.capacityFor(group);
                        ArrayList nodes = new ArrayList<>(nodeCapacity);
                        Iterator iterator = group.iterator();
                        while (iterator.hasNext() != false) {
                            nodes.add(((Placement)iterator.next()).node);
                        }

                        placements.add(new NodeSpec(label, trackingMode, note, nodes));
                    }

                    // HashMap iteration order is not defined, so the order the delegate sees comes
                    // only from this sort with IndexedComparator(14).
                    delegate.apply(ListUtils.sortedBy(placements, new IndexedComparator(14)), null);
                }
                break;
            default:
                if (err != null) {
                    delegate.apply(null, err);
                } else {
                    ItemListEntryRef ref;
                    ArrayList records;
                    // Only the first entry of the list is read; a null or empty list yields null
                    // records rather than an empty list.
                    if (list == null || (ref = (ItemListEntryRef) ListUtils.firstOrNull(list)) == null) {
                        records = null;
                    } else {
                        // Each TimerEvent of the entry's items becomes a Record with action,
                        // details, result and date, one per event in iteration order.
                        Iterable iterable = (Iterable) ((ItemListEntry) ref.entity).items;
                       
                        int capacity = CollectionUtils.capacityFor(iterable);
                        records = new ArrayList<>(capacity);
                        Iterator iterator = iterable.iterator();
                        while (iterator.hasNext() != false) {
                            TimerEvent timerEvent = (TimerEvent)iterator.next();
                            Date date = timerEvent.date;
                            String details = timerEvent.details;
                            String result = timerEvent.result;
                            TimerAction action = timerEvent.name;
                            records.add(new Record(action, details, result, date));
                        }
                    }
                    delegate.apply(records, null);
                }
                break;
        }
    }

    @Override // functions.Operation
    public final Object apply(Object result, Object failure) {
        Unit unit = Unit.INSTANCE;
        Operation operation = this.delegate;
        switch (this.type) {
            // Type 0 forwards the Boolean and error unchanged; type 1 converts the Instance
            // through ItemFactory.createItem first.
            case 0:
                Boolean value = (Boolean) result;
                Error throwable = (Error) failure;
                operation.apply(value, throwable);
                return unit;
            case 1:
                operation.apply(ItemFactory.createItem((Instance) result), (java.lang.Error) failure);
                return unit;
            case 2:
                dispatchResult((List) result, (Error) failure);
                return unit;
            case 3:
                dispatchResult((List) result, (Error) failure);
                return unit;
            case 4:
                dispatchResult((List) result, (Error) failure);
                return unit;
            case 5:
                dispatchResult((List) result, (Error) failure);
                return unit;
            default:
                // Unknown types map the result to true only when it equals Boolean.TRUE, so a null
                // or false result both arrive as false.
                Boolean flag = (Boolean) result;
                Error error = (Error) failure;
                operation.apply(Checks.areEqual(flag, Boolean.TRUE), error);
                return unit;
        }
    }
}
