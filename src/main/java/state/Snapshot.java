/*
 * Holds one timer reading. The constructor copies each argument into every alias field, so fields
 * sharing a source always hold the same object. The field elapsed takes the intervalElapsed
 * argument, while segmentStart takes the elapsed argument. The typed accessors cast fields back to
 * Duration and do the arithmetic for the time left in the interval, the time left overall and the
 * overall progress.
 */
package state;

import java.util.Date;

import app.duration.Duration;

/**
 * Where an interval timer stands at a moment: its state, its total duration, the time it has run
 * (segmentStart) and the time past that point (the overtime after the end, or before the start the
 * negative time still to go), the interval it is in (index, null outside one) with that interval's
 * length, the time spent in it (elapsed) and where it starts, and the work time counted so far.
 * Most values also go by other names (total, totalDuration and duration; index, position and
 * count; ...).
 */
public final class Snapshot {
    public final Object date;
    public final Object startDate;
    public final Object startTime;
    public final Object state;
    public final Object total;
    public final Object totalDuration;
    public final Object duration;
    public final Object elapsed;
    public final Object segmentStart;
    public final Object index;
    public final Object position;
    public final Object partitionIndex;
    public final Object count;
    public final Object length;
    public final Object intervalDuration;
    public final Object intervalElapsed;
    public final Object intervalStart;
    public final Object workedTime;
    public final Object primaryMode;
    public final Object intervalTime;
    public final Object delay;
    public final Object offset;
    public final Object workInterval;
    /** The current interval as a tile shows it: the time spent in it and its length. */
    public final Object elapsedTime;
    public final Object totalTime;
    /** The time before the start (negative) or past the end, as the tile shows it while waiting. */
    public final Object waitTime;
    /** What the tile shows before a run: the whole duration. */
    public final Object initialTime;

    /**
     * Only date and index are typed; the rest are stored as Object and cast only by the accessors,
     * so a value of the wrong type fails there with a ClassCastException, not here.
     */
    public Snapshot(Date date, Object state, Object total, Object elapsed, Integer index, Object length,
            Object intervalElapsed, Object intervalStart, Object workedTime, Object overtime) {
        this.date = date;
        this.startDate = date;
        this.startTime = date;
        this.state = state;
        this.total = total;
        this.totalDuration = total;
        this.duration = total;
        this.elapsed = intervalElapsed;
        this.segmentStart = elapsed;
        this.index = index;
        this.position = index;
        this.partitionIndex = index;
        this.count = index;
        this.length = length;
        this.intervalDuration = length;
        this.intervalElapsed = intervalElapsed;
        this.intervalStart = intervalStart;
        this.workedTime = workedTime;
        this.primaryMode = workedTime;
        this.intervalTime = overtime;
        this.delay = overtime;
        this.offset = overtime;
        this.workInterval = overtime;
        this.elapsedTime = intervalElapsed;
        this.totalTime = length;
        this.waitTime = overtime;
        this.initialTime = total;
    }

    public final Duration totalDuration() {
        return (Duration) this.total;
    }

    /** The length of the current interval. */
    public final Duration intervalDuration() {
        return (Duration) this.length;
    }

    /** The time left in the current interval. */
    public final Duration getInterval() {
        // Needs both length and intervalElapsed; if either is null this throws a
        // NullPointerException, which currentTime checks for first.
        return ((Duration) this.length).minus((Duration) this.intervalElapsed);
    }

    /** The time left in the current interval; null outside one. */
    public final Duration currentTime() {
        // Outside an interval either field is null, so this returns null instead of calling
        // getInterval.
        return this.length != null && this.intervalElapsed != null ? getInterval() : null;
    }

    /** The time left of the whole run. */
    public final Duration remainingTime() {
        // Needs total and segmentStart both set; the two are subtracted as Durations.
        return ((Duration) this.total).minus((Duration) this.segmentStart);
    }

    /** How far the whole run has come, from 0 to 1 (0 for a run of no length). */
    public final double partitionsProgress() {
        Duration total = (Duration) this.total;
        // This early return means a zero total is never used as a divisor.
        if (total.millis == 0L) {
            return 0.0;
        }
        // The ratio is clamped to 0..1: a run of 90 s on a 60 s total gives 1.5, reported as 1.0,
        // and any negative ratio is reported as 0.
        return Math.max(0.0, Math.min(((Duration) this.segmentStart).divide(total), 1.0));
    }
}
