/*
 * Immutable history row, set once in the constructor and never changed. The event's key and value
 * are both held as plain strings.
 */
package app.outline;

import java.util.Date;

import timer.model.TimerAction;

/**
 * One row of an instrument's history: the event, its key (null for none), its value and its date.
 */
public final class Record {
    public final TimerAction event;
    public final String eventKey;
    public final String eventValue;
    public final Date date;

    public Record(TimerAction event, String eventKey, String eventValue, Date date) {
        this.event = event;
        this.eventKey = eventKey;
        this.eventValue = eventValue;
        this.date = date;
    }
}
