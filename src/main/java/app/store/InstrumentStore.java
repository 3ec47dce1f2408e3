/*
 * Wraps the history host's EntityHandler and maps between stored history entry classes and their
 * ref classes in both directions. convert turns a stored entry into its ref, and resolveClass
 * turns a ref class back into the stored class so the adapter can read rows. removeById deletes by
 * record id through the adapter. The store holds no state beyond the adapter.
 */
package app.store;

import app.dbtask.ModelStore;
import app.entity.EntityHandler;
import app.history.CounterHistoryEntry;
import app.history.CounterHistoryEntryRef;
import app.history.ItemListEntry;
import app.history.ItemListEntryRef;
import app.history.ModeHistoryEntry;
import app.history.ModeHistoryEntryRef;
import app.history.NamedHistoryEntry;
import app.history.NamedHistoryEntryRef;
import app.history.SecondaryModeHistoryEntry;
import app.history.SecondaryModeHistoryEntryRef;
import app.history.TagHistoryEntry;
import app.history.TagHistoryEntryRef;

import model.Task;
import model.TransactionalEntity;

import records.RecordId;

import util.Checks;

/**
 * The history's store: the history manager's DB tasks get it as their argument. It reads and
 * removes history entries through the adapter of the history host, and hands each stored entry
 * out wrapped in the ref of its type, as the desktop's RecordRepository does for instruments.
 */
public final class InstrumentStore implements ModelStore {

    public final EntityHandler adapter;

    public InstrumentStore(EntityHandler adapter) {
        Checks.checkParameter(adapter, "adapter");
        this.adapter = adapter;
    }

    /**
     * Wraps a stored history entry in the ref of its type. Any other entity type fails.
     */
    public final TransactionalEntity convert(Task entity) {
        // Classes are tested one by one; an entity that matches none of the six entry types ends
        // in an IllegalStateException naming its class.
        Checks.checkParameter(entity, "entity");
        // SecondaryModeHistoryEntry is tested apart from ModeHistoryEntry: neither extends the
        // other, only their type codes differ.
        if (entity instanceof NamedHistoryEntry) return new NamedHistoryEntryRef(entity);
        if (entity instanceof ModeHistoryEntry) return new ModeHistoryEntryRef(entity);
        if (entity instanceof SecondaryModeHistoryEntry) return new SecondaryModeHistoryEntryRef(entity);
        // For example, a CounterHistoryEntry passes the first three tests and comes back as a
        // CounterHistoryEntryRef around the same entity.
        if (entity instanceof CounterHistoryEntry) return new CounterHistoryEntryRef(entity);
        if (entity instanceof TagHistoryEntry) return new TagHistoryEntryRef(entity);
        if (entity instanceof ItemListEntry) return new ItemListEntryRef(entity);
        throw new IllegalStateException("unexpected history entry, " + entity.getClass());
    }

    /**
     * The stored entry type behind a ref type, the reverse of convert: a query names the ref type
     * its results come as, and the adapter reads rows of the entry type. Any other type is already
     * a stored type and comes back unchanged.
     */
    public static Class resolveClass(Class type) {
        Checks.checkParameter(type, "type");
        // The comparisons are by identity, so only these exact ref classes map. For example,
        // resolveClass(CounterHistoryEntryRef.class) gives CounterHistoryEntry.class.
        if (type == NamedHistoryEntryRef.class) return NamedHistoryEntry.class;
        if (type == ModeHistoryEntryRef.class) return ModeHistoryEntry.class;
        if (type == SecondaryModeHistoryEntryRef.class) return SecondaryModeHistoryEntry.class;
        if (type == CounterHistoryEntryRef.class) return CounterHistoryEntry.class;
        if (type == TagHistoryEntryRef.class) return TagHistoryEntry.class;
        if (type == ItemListEntryRef.class) return ItemListEntry.class;
        // Any other class, such as a stored entry class itself, is returned as given, so resolving
        // twice gives the same class.
        return type;
    }

    /**
     * Removes the stored entry with this id. The type names what the caller removes (a session
     * of a timer, a named entry); the id alone finds the row.
     */
    public final void removeById(Class type, RecordId id) {
        Checks.checkParameter(type, "type");
        Checks.checkParameter(id, "id");
        adapter.deleteRecord(id);
    }
}
