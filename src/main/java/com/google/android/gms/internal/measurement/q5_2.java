/*
 * Each instance serves one structure, fixed by its constructor: the int constructor fills the
 * fields its kind uses, and the String constructor only makes the queue. Methods of one kind
 * assume that kind's fields; on another kind they meet null or the wrong type and throw.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model3.Timeline;
import app.rd.RDObject;
import app.rd.ValueMap;
import functions.Action;
import kotlin.jvm.functions.Function3;
import timer3.Timer;
import timer3.TimerEntryHolder;
import timer3.TimerItem;
import timer3.TimerList;

/**
 * Four small app structures under one name, told apart by kind (or by the name given):
 * <ul>
 * <li>25, an interval timer's intervals: c holds the timer's items (a TimerList repeats its items,
 * a Timer runs count times); m flattens them into the Timeline of runs, cached in d until d is set
 * back to null; j is the run at an index, x the time it starts.</li>
 * <li>26, the change record of a table during one write task: u keeps the value a key had before
 * its first change, d maps each changed key to its value now (null when deleted); i hands every
 * changed key with its value before and now to a function; e forgets them (before and after each
 * task).</li>
 * <li>27, the node stack of a record reader or writer: d(node, key) pushes a node with the path
 * segment it was reached by, c holds the nodes and d the segments, p is the node on top and o the
 * same as a map.</li>
 * <li>q5_2(name), a queue named after its owner: enqueue runs the actions one after another, in
 * order, on its own thread.</li>
 * </ul>
 */
public final class q5_2 {
    public final int kind;
    /**
     * Kind 27 gets an empty list here; kind 25 has its items assigned from outside.
     */
    public List c;
    public Object d;

    /** The values the changed keys had before the task (kind 26). */
    public final HashMap before;

    private final ExecutorService queue;

    public q5_2(int kind) {
        this.kind = kind;
        // Only the String constructor makes a queue.
        this.queue = null;
        switch (kind) {
            case 26:
                this.before = new HashMap();
                this.d = new HashMap();
                break;
            case 27:
                this.before = null;
                this.c = new ArrayList();
                this.d = new ArrayList();
                break;
            default:
                this.before = null;
                break;
        }
    }

    public q5_2(final String name) {
        this.kind = 0;
        this.before = null;
        // Executors.newSingleThreadExecutor keeps one worker thread, and the factory gives it the
        // owner's name.
        this.queue = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, name));
    }

    // ---- the named queue ----

    /** Runs the action on this queue's thread after every action queued before it. */
    public final void enqueue(final Action action) {
        // On an instance made by kind, the queue is null and this throws NullPointerException.
        this.queue.execute(action::invoke);
    }

    // ---- intervals (kind 25) ----

    /** The runs of the intervals in order, worked out once for the current items. */
    public final Timeline m() {
        Timeline timeline = (Timeline) this.d;
        if (timeline == null) {
            ArrayList runs = new ArrayList();
            addRuns(runs, this.c);
            timeline = new Timeline(runs);
            this.d = timeline;
        }
        return timeline;
    }

    private static void addRuns(ArrayList runs, List items) {
        for (Object item : items) {
            if (item instanceof TimerList) {
                TimerList list = (TimerList) item;
                // Example: a TimerList with count 2 holding A (count 1) and B (count 3) adds A, B,
                // B, B, A, B, B, B. Nested lists repeat the same way.
                for (int i = 0; i < list.getCount(); i++) {
                    addRuns(runs, list.items);
                }
            } else {
                Timer timer = (Timer) item;
                // A count of 0 adds no run, so that timer is skipped.
                for (int i = 0; i < ((TimerItem) timer).getCount(); i++) {
                    runs.add(new TimerEntryHolder(timer));
                }
            }
        }
    }

    /** The run at the index. */
    public final TimerEntryHolder j(int index) {
        // An index outside the runs throws from the list's get.
        return (TimerEntryHolder) m().intervals.get(index);
    }

    /** The time the run at the index starts, counted from the start of the first. */
    public final app.duration.Duration x(int index) {
        return m().startOf(index);
    }

    // ---- change record (kind 26) ----

    /** Keeps the value the key had before; only its first change in the task counts. */
    public final void u(Object key, Object previous) {
        // Example: u(k, 1) then u(k, 2) keeps 1; containsKey also keeps a first value of null.
        if (!this.before.containsKey(key)) {
            this.before.put(key, previous);
        }
    }

    /** Forgets every change. */
    public final void e() {
        // Both maps are cleared, so a new task starts with no before values and no changes.
        this.before.clear();
        ((HashMap) this.d).clear();
    }

    /** Calls the function with each changed key, the value before and the value now. */
    public final void i(Function3 function) {
        Iterator it = ((HashMap) this.d).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Keys are walked from d, so a key with a before value but no entry in d is not
            // reported. The before value is null when u was never called for that key.
            function.invoke(entry.getKey(), this.before.get(entry.getKey()), entry.getValue());
        }
    }

    // ---- node stack (kind 27) ----

    /** Pushes the node, reached by the path segment key. */
    public final void d(RDObject node, String key) {
        // Nodes and segments are appended together, so a node and the segment it was reached by
        // share an index.
        this.c.add(node);
        ((ArrayList) this.d).add(key);
    }

    /** The node on top. */
    public final RDObject p() {
        // An empty stack throws IndexOutOfBoundsException.
        return (RDObject) this.c.get(this.c.size() - 1);
    }

    /** The node on top, which must be a map. */
    public final ValueMap o() {
        // A top node that is not a ValueMap throws ClassCastException.
        return (ValueMap) p();
    }
}
