/*
 * DatedNodeListItem row that wraps one DatedNode entry, set at construction.
 */
package app.history2;

import app.outline.DatedNode;

public final class TimerEntryItem implements DatedNodeListItem {

    public final DatedNode entry;

    public TimerEntryItem(DatedNode entry) {
        this.entry = entry;
    }
}
