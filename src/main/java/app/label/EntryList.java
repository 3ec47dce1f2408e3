/*
 * Wraps a non-null list of EntryRecord values. MAPPER and COMPARATOR are static registries built
 * once with fixed arguments.
 */
package app.label;

import registry.EnumRegistry;
import registry.Registry;
import util.Checks;

import java.util.List;

public final class EntryList {

    public static final EnumRegistry MAPPER = new EnumRegistry(11, 0);
    public static final Registry COMPARATOR = new Registry(19);

    public final List<EntryRecord> items;

    public EntryList(List<EntryRecord> list) {
        Checks.checkParameter(list, "list");
        this.items = list;
    }
}
