/*
 * Immutable pair; the raw items list is stored as passed, with no copy and no type check.
 */
package app.outline;

import java.util.List;

/**
 * A board as the history groups its timers: the board's title and the record ids it holds.
 */
public final class TitledList {
    public final String title;
    public final List items;

    public TitledList(String title, List items) {
        this.title = title;
        this.items = items;
    }
}
