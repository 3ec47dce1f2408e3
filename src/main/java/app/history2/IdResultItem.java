/*
 * MeasurementListItem row pairing an integer id with a Duration result, both fixed at
 * construction.
 */
package app.history2;

import app.duration.Duration;

public final class IdResultItem implements MeasurementListItem {

    public final int id;
    public final Duration result;

    public IdResultItem(int id, Duration result) {
        this.id = id;
        this.result = result;
    }
}
