/*
 * Measures time in epoch milliseconds taken from Date values. start records a start time and
 * clears the rest, stop records an end time, resume folds the stopped span into elapsed and starts
 * again, and currentElapsed reports the total. toSnapshot and restore copy the three fields out
 * and back in.
 */
package stopwatch;

import app.duration.Duration;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    /**
     * Milliseconds that resume or addDuration have folded in; start, reset and a null restore set
     * it to zero.
     */
    public long elapsed;
    public Long startTime = null;
    public Long endTime = null;

    public final void addDuration(Duration duration) {
        this.elapsed = duration.toLong(TimeUnit.MILLISECONDS) + this.elapsed;
    }

    public final StopwatchSnapshot toSnapshot() {
        return new StopwatchSnapshot(this.startTime, this.endTime, this.elapsed);
    }

    /**
     * Accumulated time plus the span from the start up to {@code date},
     * or up to the stop time once stopped.
     */
    public final Duration currentElapsed(Date date) {
        x7.a_2.j(date, "date");
        long time = date.getTime();
        Long start = this.startTime;
        long zero = 0;
        // Example: start at 1000, stop at 4000 and query at 9000 gives 0 + 8000 + (4000 - 9000) =
        // 3000, the stopped span; with neither time set, only elapsed counts.
        long sinceStart = this.elapsed + (start != null ? time - start.longValue() : 0L);
        Long end = this.endTime;
        long total = sinceStart + (end != null ? end.longValue() - time : zero);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        x7.a_2.j(timeUnit, "unit");
        return x7.a_2.n0(total, timeUnit);
    }

    public final boolean isEnded() {
        return this.endTime != null;
    }

    public final boolean isStarted() {
        return this.startTime != null;
    }

    /**
     * Does not check that the watch was started; a second call moves the end time.
     */
    public final void stop(Date date) {
        x7.a_2.j(date, "date");
        this.endTime = Long.valueOf(date.getTime());
    }

    public final void reset() {
        this.startTime = null;
        this.endTime = null;
        this.elapsed = 0L;
    }

    /**
     * Only acts after a stop: adds the stopped span to the total and restarts from {@code date}.
     */
    public final void resume(Date date) {
        x7.a_2.j(date, "date");
        Long start = this.startTime;
        // Example: start 1000, stop 4000 and resume at 6000 set elapsed to 3000 and start to 6000;
        // if either time is unset, nothing changes. The max keeps an end before the start from
        // lowering elapsed.
        if (start != null) {
            long startValue = start.longValue();
            Long end = this.endTime;
            if (end != null) {
                long endValue = end.longValue();
                this.startTime = Long.valueOf(date.getTime());
                this.endTime = null;
                this.elapsed += Math.max(endValue - startValue, 0L);
            }
        }
    }

    public final void restore(StopwatchSnapshot snapshot) {
        this.startTime = snapshot != null ? snapshot.startTime : null;
        this.endTime = snapshot != null ? snapshot.endTime : null;
        this.elapsed = snapshot != null ? snapshot.elapsed : 0L;
    }

    public final void start(Date date) {
        x7.a_2.j(date, "date");
        this.startTime = Long.valueOf(date.getTime());
        this.endTime = null;
        this.elapsed = 0L;
    }
}
