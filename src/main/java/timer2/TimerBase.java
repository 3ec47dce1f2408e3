/*
 * Single getter; implementers return the DurationFormat for their labels.
 */
package timer2;

import app.duration.DurationFormat;

/**
 * What a created-entry label needs from its instrument: the format its duration labels use.
 */
public interface TimerBase {

    DurationFormat getConfig();
}
