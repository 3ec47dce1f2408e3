/*
 * Keeps view state in a HashMap keyed by int and fans changes out to registered children. register
 * appends a child and its keys to two parallel lists. set stores a value and either dispatches at
 * once or adds the key to changes. commit lowers batchDepth and dispatches when it reaches 0.
 */
package app.boards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import util.Checks;

/**
 * The state of a composite view as values under int keys. Child views register with the keys they
 * depend on; a changed value reaches, through applyProps, each child depending on its key. Between
 * beginBatch and commit (batchDepth above 0) changes are only collected, and the outermost commit
 * hands each child all of its changed keys at once.
 */
public final class Props {
    public final HashMap values = new HashMap();
    /** Keys changed since the outermost batch began. */
    public final LinkedHashSet changes = new LinkedHashSet();
    public int batchDepth;
    public final ArrayList<FlipCallbacks> listeners = new ArrayList<>();
    /**
     * dependencies.get(i) is the key list of listeners.get(i); register adds to both lists, so the
     * indexes stay paired.
     */
    public final ArrayList<List<Integer>> dependencies = new ArrayList<>();

    public final Object get(int key) {
        return this.values.get(key);
    }

    /** Stores the value; an equal value changes nothing. Outside a batch the change goes out at once. */
    public final void set(int key, Object value) {
        // containsKey is checked first so that setting null under a missing key still counts as a
        // change.
        if (this.values.containsKey(key) && Checks.areEqual(this.values.get(key), value)) {
            return;
        }
        this.values.put(key, value);
        if (this.batchDepth == 0) {
            // Clearing first keeps stray keys out, so only this key goes to the children.
            this.changes.clear();
            this.changes.add(key);
            dispatch(false);
            this.changes.clear();
        } else {
            this.changes.add(key);
        }
    }

    public final void put(int key, Object value) {
        set(key, value);
    }

    /** The listener gets the changes of these keys. */
    public final void register(FlipCallbacks listener, List<Integer> keys) {
        Checks.checkNotNullParameter(listener, "listener");
        Checks.checkNotNullParameter(keys, "keys");
        this.listeners.add(listener);
        this.dependencies.add(keys);
    }

    public final void bind(FlipCallbacks listener, List<Integer> keys) {
        register(listener, keys);
    }

    public final void subscribe(FlipCallbacks listener, List<Integer> keys) {
        register(listener, keys);
    }

    public final void addDependents(FlipCallbacks listener, List<Integer> keys) {
        register(listener, keys);
    }

    /** Ends a batch; the outermost one hands the collected changes out. */
    public final void commit(boolean animate) {
        // A commit with no open batch does not go below 0 and still dispatches whatever is
        // pending.
        if (this.batchDepth > 0) {
            this.batchDepth--;
        }
        if (this.batchDepth == 0) {
            dispatch(animate);
            this.changes.clear();
        }
    }

    private void dispatch(boolean animate) {
        if (this.changes.isEmpty()) {
            return;
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            ArrayList<Integer> dirty = new ArrayList<>();
            // Keys reach a child in the order of its own key list. For example, after changes to 3
            // and 5, a child on [5, 7] gets [5] and a child on [3, 5] gets [3, 5].
            for (Integer key : this.dependencies.get(i)) {
                if (this.changes.contains(key)) {
                    dirty.add(key);
                }
            }
            if (!dirty.isEmpty()) {
                this.listeners.get(i).applyProps(this, dirty, animate);
            }
        }
    }
}
