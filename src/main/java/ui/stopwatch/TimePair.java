/*
 * Immutable pair of durations; StatsPanel stores each lap's own length as startTime and the
 * accumulated time as endTime.
 */
package ui.stopwatch;

import app.duration.Duration;

public final class TimePair {
    public final Duration startTime;
    public final Duration endTime;

    public TimePair(Duration startTime, Duration endTime) {
        super();

        this.startTime = startTime;
        this.endTime = endTime;
    }
}
