/*
 * Holds a Stopwatch's start time, end time and accumulated milliseconds as final fields, produced
 * by toSnapshot and read by restore; a null time means that mark is unset.
 */
package stopwatch;

import app.common.SharedCompanion;

import registry.Registry;

public final class StopwatchSnapshot {
    public final long elapsed;
    public final Long endTime;
    public final Long startTime;
    public static final SharedCompanion defaultSpan = new SharedCompanion(25, 0);
    public static final Registry defaultChannel = new Registry(6);

    public StopwatchSnapshot(Long startTime, Long endTime, long elapsed) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.elapsed = elapsed;
    }
}
