/*
 * Holds one reading in three final fields set once by the constructor, so a reading never changes
 * after it is made and can be passed around freely.
 */
package app.entity;

import java.util.Date;

import app.duration.Duration;
import app.work.WorkState;

/**
 * A stopwatch read at one instant: that instant, the state it was in and the time elapsed so far.
 */
public final class StateReading {
    public final Date date;
    public final WorkState state;
    public final Duration elapsed;

    public StateReading(Date date, WorkState state, Duration elapsed) {
        this.date = date;
        this.state = state;
        this.elapsed = elapsed;
    }
}
