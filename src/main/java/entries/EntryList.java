/*
 * One ArrayList serves three uses, chosen by kind: listeners called through a copy, a lookup from
 * a pointer to its tracker, and an interval tree searched and changed by index paths. The four
 * list fields are the same object, so a change through one shows in all. Many methods only forward
 * to another, so callers may use any of those names. The tracker and tree methods cast each entry
 * to PointerTracker or IntervalNode, so they need the list to hold that type.
 */
package entries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.board3.Pointer;
import app.board3.PointerTracker;
import app.editor3.IntList;
import app.editor3.IntervalNode;

import kotlin.jvm.functions.Function1;

import util.Checks;

/**
 * One list, read as what the kind given at construction makes it: 0 the listeners of a store or
 * service (add and remove them, hand each one to a callback), 1 the pointer trackers of a touch
 * surface, 2 an interval tree of IntervalNodes, whose children are EntryLists too. entries, items,
 * nodes and trackers are the same list.
 */
public final class EntryList<T> {
    public final int kind;
    public final ArrayList<T> entries;
    public final ArrayList<T> items;
    public final ArrayList<T> nodes;
    public final ArrayList<T> trackers;

    public EntryList(int kind) {
        this.kind = kind;
        this.entries = new ArrayList<>();
        this.items = this.entries;
        this.nodes = this.entries;
        this.trackers = this.entries;
    }

    /** An interval tree over the nodes, which are kept as given. */
    public EntryList(Collection<T> nodes) {
        Checks.checkNotNullParameter(nodes, "nodes");
        this.kind = 2;
        // An ArrayList argument is kept as is, so later changes to the caller's list show here.
        // Any other collection is copied in its iteration order.
        this.entries = nodes instanceof ArrayList ? (ArrayList<T>) nodes : new ArrayList<>(nodes);
        this.items = this.entries;
        this.nodes = this.entries;
        this.trackers = this.entries;
    }

    // ---- listeners ----

    public final void add(T listener) {
        // Duplicates are kept: adding a listener twice makes dispatch call it twice.
        this.entries.add(listener);
    }

    public final void remove(T listener) {
        // ArrayList.remove(Object) drops only the first equal entry, so one remove undoes one add.
        // An absent listener changes nothing.
        this.entries.remove(listener);
    }

    public final void addListener(T listener) {
        add(listener);
    }

    public final void removeListener(T listener) {
        remove(listener);
    }

    public final void register(T listener) {
        add(listener);
    }

    public final void unregister(T listener) {
        remove(listener);
    }

    /**
     * Hands every listener to the callback, in the order they were added. The list is copied
     * first, so a listener may add or remove listeners while it is called.
     */
    public final void dispatch(Function1 callback) {
        Checks.checkNotNullParameter(callback, "callback");
        // The copy is taken once. A listener added during dispatch is first called on the next
        // dispatch, and one removed during it is still called this time.
        for (Object listener : new ArrayList<Object>(this.entries)) {
            callback.invoke(listener);
        }
    }

    public final void notifyListeners(Function1 callback) {
        dispatch(callback);
    }

    public final void post(Function1 callback) {
        dispatch(callback);
    }

    public final void enqueue(Function1 callback) {
        dispatch(callback);
    }

    public final void each(Function1 callback) {
        dispatch(callback);
    }

    public final void forEach(Function1 callback) {
        dispatch(callback);
    }

    // ---- pointer trackers ----

    /** The tracker that holds the pointer, or null. */
    public final PointerTracker findTracker(Pointer pointer) {
        // Trackers are searched in list order, and the first one holding the pointer wins; an
        // empty list gives null.
        for (Object tracker : this.entries) {
            if (((PointerTracker) tracker).pointers.contains(pointer)) {
                return (PointerTracker) tracker;
            }
        }
        return null;
    }

    // ---- interval tree ----

    public final T removeAt(int index) {
        // Later nodes shift down one index, so paths taken from pathOf before the removal may no
        // longer lead to the same node.
        return this.entries.remove(index);
    }

    /**
     * The indexes leading from this list down to the node holding the value (compared by
     * identity), or null when no node holds it.
     */
    public final IntList pathOf(Object value) {
        // Example: a value held by the first child of entries[1] gives the path [1, 0].
        ArrayList<Integer> path = new ArrayList<>();
        if (!findPath(value, path)) {
            return null;
        }
        int[] values = new int[path.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = path.get(i);
        }
        return new IntList(values);
    }

    /**
     * Searches depth-first in list order, each node before its children, so when a value sits in
     * two nodes the first one reached wins.
     */
    private boolean findPath(Object value, List<Integer> path) {
        for (int i = 0; i < this.entries.size(); i++) {
            IntervalNode node = (IntervalNode) this.entries.get(i);
            // The index is pushed before the test, so a returned path is never empty and ends at
            // the matching node.
            path.add(i);
            if (node.value == value) {
                return true;
            }
            if (node.children != null && ((EntryList) node.children).findPath(value, path)) {
                return true;
            }
            // Neither this node nor anything below it matched, so its index is popped before the
            // next sibling is tried.
            path.remove(path.size() - 1);
        }
        return false;
    }

    /** Puts the new value into the node at the path (from pathOf); no path, no change. */
    public final void replace(IntList path, Object newValue) {
        if (path == null) {
            return;
        }
        EntryList list = this;
        IntervalNode node = null;
        // Each index picks a node in the current list and then steps into its children; after the
        // last index, node is the target.
        for (int index : path.values) {
            node = (IntervalNode) list.entries.get(index);
            list = (EntryList) node.children;
        }
        node.value = newValue;
    }

    /** Hands the value of every node of the tree, children after their parent, to the visitor. */
    public static void applyToAll(List nodes, Function1 visitor) {
        Checks.checkNotNullParameter(nodes, "nodes");
        Checks.checkNotNullParameter(visitor, "visitor");
        for (Object item : nodes) {
            IntervalNode node = (IntervalNode) item;
            visitor.invoke(node.value);
            if (node.children != null) {
                // Children are visited before the next sibling, so the visitor sees the tree in
                // pre-order.
                applyToAll(((EntryList) node.children).entries, visitor);
            }
        }
    }
}
