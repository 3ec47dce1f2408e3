/*
 * Plain immutable value: the three fields are set once in the constructor and never change, and
 * value is a whole number.
 */
package app.outline;

import java.util.Date;

import records.RecordId;

/**
 * One point of an amount history: its date, the amount, and the id of the stored history entry
 * it came from (null for a point computed from the counter itself).
 */
public final class DatedNode {
    public final Date date;
    public final int value;
    public final RecordId node;

    public DatedNode(Date date, int value, RecordId node) {
        this.date = date;
        this.value = value;
        this.node = node;
    }
}
