/*
 * Mutable holder for one entry's list, text resolver, label, timestamp and record id. The
 * no-argument constructor leaves every field null, while the RecordId one starts with an empty
 * list.
 */
package app.label;

import collections.EmptyList;
import registry.EnumRegistry;
import registry.Registry;
import app.text.TextResolver;
import records.RecordId;

import java.util.List;

public final class TimerEntry {

    public static final EnumRegistry INDEX_MAPPER = new EnumRegistry(11, 0);
    public static final Registry ORDER = new Registry(18);

    public List entries;
    public TextResolver schedule;
    public Label label;
    public Long timestamp;
    public RecordId store;

    public TimerEntry() {
    }

    public TimerEntry(RecordId recordId) {
        this.entries = EmptyList.INSTANCE;
        this.store = recordId;
    }
}
