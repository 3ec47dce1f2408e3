package timer3;

import app.duration.Duration;

/**
 * A range instrument: a titled span from a first to a second duration. events2.TimerController
 * (kind 2) files its time entries under it and titles them "title, first – second".
 */
public interface ElapsedTimer {

    /** The name given by the user, or null. */
    String title();

    /** The start of the range. */
    Duration firstValue();

    /** The end of the range. */
    Duration secondValue();
}
