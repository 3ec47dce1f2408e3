/*
 * MeasurementListItem row that wraps one Measurement, passed in and kept unchanged.
 */
package app.history2;

import app.outline.Measurement;

public final class EntryDateItem implements MeasurementListItem {

    public final Measurement entry;

    public EntryDateItem(Measurement entry) {
        this.entry = entry;
    }
}
