/*
 * Keeps each table in an Object field because a live set holds q5_2 change records while a
 * snapshot holds plain HashMaps. The kind number passes unchanged from a live set into every
 * snapshot taken of it.
 */
package app.entity;

import com.google.android.gms.internal.measurement.q5_2;

import java.util.HashMap;

/**
 * The changes of the desktop database's three tables: records, links and link lists. While tasks
 * write, each is a change record (q5_2 kind 26); a snapshot holds, per table, each changed key
 * with the value it had before the task (null when it did not exist), which is what undo puts back.
 */
public final class TableSet {
    public final int kind;
    public final Object records;
    public final Object links;
    public final Object lists;

    /**
     * Starts a live set with a fresh change record per table. snapshot works only on a set made
     * here, since it casts each field to q5_2.
     */
    public TableSet(int kind) {
        this.kind = kind;
        this.records = new q5_2(26);
        this.links = new q5_2(26);
        this.lists = new q5_2(26);
    }

    private TableSet(int kind, HashMap records, HashMap links, HashMap lists) {
        this.kind = kind;
        this.records = records;
        this.links = links;
        this.lists = lists;
    }

    /**
     * The values the changed keys had before the task, copied, so later tasks leave the snapshot
     * as it is.
     */
    public final TableSet snapshot() {
        // The three maps are new, but their keys and values are the same objects that sit in the
        // change records.
        return new TableSet(this.kind,
                new HashMap(((q5_2) this.records).before),
                new HashMap(((q5_2) this.links).before),
                new HashMap(((q5_2) this.lists).before));
    }
}
