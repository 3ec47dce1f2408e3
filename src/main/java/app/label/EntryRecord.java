/*
 * Pairs a date with a TimerEntry in final fields. MAPPER and COMPARATOR are static registries
 * built once with fixed arguments.
 */
package app.label;

import registry.EnumRegistry;
import registry.Registry;

import java.util.Date;

public final class EntryRecord {

    public static final EnumRegistry MAPPER = new EnumRegistry(12, 0);
    public static final Registry COMPARATOR = new Registry(20);

    public final Date date;
    public final TimerEntry entry;

    public EntryRecord(Date date, TimerEntry timerEntry) {
        this.date = date;
        this.entry = timerEntry;
    }
}
