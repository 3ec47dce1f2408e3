/*
 * Immutable value set once in the constructor. points is a raw list, kept as passed and not
 * copied, so later changes to it show through.
 */
package app.outline;

import java.util.Date;
import java.util.List;

import records.RecordId;

/**
 * One session of a points history: its date, the points (durations) taken in it, and the id of
 * the stored history entry it came from (null for a session computed from the timer itself).
 */
public final class Trace2 {
    public final Date date;
    public final List points;
    public final RecordId node;

    public Trace2(Date date, List points, RecordId node) {
        this.date = date;
        this.points = points;
        this.node = node;
    }
}
