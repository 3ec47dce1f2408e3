/*
 * Immutable holder; the raw list is kept as passed, not copied.
 */
package app.outline;

import java.util.List;

/**
 * A history row that stands for named history entries: the record ids of those entries.
 */
public final class NamedEvent {
    public final List items;

    public NamedEvent(List items) {
        this.items = items;
    }
}
