/*
 * TraceListItem row bundling an integer id, a Duration result and a Trace2 entry, all fixed at
 * construction.
 */
package app.history2;

import app.duration.Duration;
import app.outline.Trace2;

public final class IdResultEntryItem implements TraceListItem {

    public final int id;
    public final Duration result;
    public final Trace2 entry;

    public IdResultEntryItem(int id, Duration result, Trace2 entry) {
        this.id = id;
        this.result = result;
        this.entry = entry;
    }
}
