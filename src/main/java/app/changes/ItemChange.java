/*
 * Immutable record of one change: its kind, its key, and the item, which ItemChangeMapper fills
 * with the new value for inserts and updates and the old value for deletes.
 */
package app.changes;

import app.change.ChangeKind;

public final class ItemChange {
    public final ChangeKind action;
    public final Object key;
    public final Object item;

    public ItemChange(ChangeKind changeType, Object key, Object payload) {
        this.action = changeType;
        this.key = key;
        this.item = payload;
    }

}
