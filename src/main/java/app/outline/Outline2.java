/*
 * Immutable pair of a title and a list of RecordIds; the list is stored as passed, not copied.
 */
package app.outline;

import java.util.List;

import records.RecordId;

/**
 * One group of the history's root list: its title and the record ids of the timers in it.
 */
public final class Outline2 {
    public final String title;
    public final List<RecordId> items;

    public Outline2(String title, List<RecordId> items) {
        this.title = title;
        this.items = items;
    }
}
