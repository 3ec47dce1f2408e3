/*
 * An immutable record of a counter at one moment, with startValue and count kept as copies of
 * start and value.
 */
package snapshot;

import java.util.Date;

/**
 * Where a counter stands at a moment: its progress state, its start value, its goal (null for
 * none) and its current value (also named count).
 */
public final class CounterSnapshot {
    public final Object date;
    public final Object state;
    public final int start;
    public final int startValue;
    public final Integer goal;
    public final int value;
    public final int count;

    public CounterSnapshot(Date date, Object state, int start, Integer goal, int value) {
        this.date = date;
        this.state = state;
        this.start = start;
        this.startValue = start;
        this.goal = goal;
        this.value = value;
        this.count = value;
    }

    /**
     * How far the value has come from the start towards the goal, from 0 to 1; 0 without a goal
     * or with a goal equal to the start. For example, start 0, goal 10 and value 4 give 0.4.
     */
    public final double ratio() {
        // The goal is unboxed for the comparison, so goal and start are compared by value.
        if (this.goal == null || this.goal == this.start) {
            return 0.0;
        }
        double ratio = (double) (this.value - this.start) / (double) (this.goal - this.start);
        // The ratio is clamped to the range 0 to 1: start 0, goal 10 and value 15 give 1.5,
        // returned as 1. A goal below the start also works: start 10, goal 0 and value 4 give 0.6.
        return Math.max(0.0, Math.min(1.0, ratio));
    }
}
