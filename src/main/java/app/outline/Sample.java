/*
 * Immutable value set once in the constructor. It has the same four fields as Measurement: date,
 * result, flag and node, in the same order.
 */
package app.outline;

import java.util.Date;

import app.duration.Duration;

import records.RecordId;

/**
 * One session of a timer's history: its date, the time it took, its flag, and the id of the
 * stored history entry it came from (null for a session computed from the timer itself).
 */
public final class Sample {
    public final Date date;
    public final Duration result;
    public final boolean flag;
    public final RecordId node;

    public Sample(Date date, Duration result, boolean flag, RecordId node) {
        this.date = date;
        this.result = result;
        this.flag = flag;
        this.node = node;
    }
}
