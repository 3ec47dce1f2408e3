/*
 * Immutable pairing of a clock reading with the date an instrument displays.
 */
package app.time;

import java.util.Date;

import util.Checks;

/**
 * A moment as read by an instrument: millis is the current time, date the time the instrument
 * shows (which may be a fixed notify time).
 */
public final class TimePoint {
    public final long millis;
    public final Date date;

    public TimePoint(long millis, Date date) {
        // A null date is rejected at construction, so readers of date need no null check.
        Checks.checkNotNullParameter(date, "date");
        this.millis = millis;
        this.date = date;
    }
}
