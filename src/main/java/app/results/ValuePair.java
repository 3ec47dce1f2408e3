/*
 * Pairs two Durations as the data for one results row; ResultsDialog.setItems takes a collection
 * of these.
 */
package app.results;

import app.duration.Duration;

public final class ValuePair {
    public final Duration first;
    public final Duration second;

    public ValuePair(Duration first, Duration second) {
        this.first = first;
        this.second = second;
    }
}
