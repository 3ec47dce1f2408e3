/*
 * SampleListItem row that wraps a single Sample entry.
 */
package app.history2;

import app.outline.Sample;

public final class ListEntryItem implements SampleListItem {

    public final Sample entry;

    public ListEntryItem(Sample entry) {
        this.entry = entry;
    }
}
