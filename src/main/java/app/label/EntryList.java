package app.label;

import app.events2.ListMapper;
import app.registry.Registry;
import util.Checks;

import java.util.List;

public final class EntryList {

    public static final ListMapper MAPPER = new ListMapper(11, 0);
    public static final Registry COMPARATOR = new Registry(19);

    public final List<EntryRecord> items;

    /**
     * Keeps the given list itself without copying it, and rejects null.
     */
    public EntryList(List<EntryRecord> list) {
        Checks.checkParameter(list, "list");
        this.items = list;
    }
}
