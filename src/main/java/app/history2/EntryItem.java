/*
 * TraceListItem row that wraps a single Trace2 entry.
 */
package app.history2;

import app.outline.Trace2;

public final class EntryItem implements TraceListItem {

    public final Trace2 entry;

    public EntryItem(Trace2 entry) {
        this.entry = entry;
    }
}
