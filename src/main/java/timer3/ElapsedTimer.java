package timer3;

import app.duration.Duration;
import app.duration.DurationFormat;

/**
 * The countdown, as events2.TimerController (kind 2) files its time entries under it and titles
 * them "title, duration" (the duration in its format).
 */
public interface ElapsedTimer {

    /** The name given by the user, or null. */
    String title();

    /** The duration. */
    Duration firstValue();

    /** The format of the duration. */
    DurationFormat secondValue();
}
