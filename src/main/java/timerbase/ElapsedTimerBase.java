/*
 * Single getter; implementers return the DurationFormat that their elapsed-time labels apply.
 */
package timerbase;

import app.duration.DurationFormat;

/**
 * What an elapsed-time entry needs from its instrument: the format its duration labels use.
 */
public interface ElapsedTimerBase {

    DurationFormat getDurationLimit();
}
