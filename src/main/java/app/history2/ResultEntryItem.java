/*
 * SampleListItem row holding only a Duration result, set once at construction.
 */
package app.history2;

import app.duration.Duration;

public final class ResultEntryItem implements SampleListItem {

    public final Duration result;

    public ResultEntryItem(Duration result) {
        this.result = result;
    }
}
