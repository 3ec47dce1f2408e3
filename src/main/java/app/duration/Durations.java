/*
 * Static helpers that turn a millisecond Duration into whole seconds for display in three ways:
 * truncation toward zero, ceiling, and rounding half away from zero. Several methods only pass
 * through to normalize or adjustRemaining, so they behave exactly alike. The three rounding
 * methods build a new Duration, while asDuration and durationOrNull hand back what they were
 * given.
 */
package app.duration;

import util.Checks;

/**
 * Durations as the screens show them: whole seconds. Elapsed time is cut down to the second it is
 * in, time left is raised to the next whole second, so a countdown shows 1s until it has ended.
 */
public final class Durations {

    private static final long SECOND = 1000L;

    private Durations() {
    }

    /** Cut down to whole seconds, toward zero: 1999 ms gives 1 s, -1999 ms gives -1 s. */
    public static Duration normalize(Duration duration) {
        return new Duration(duration.millis / SECOND * SECOND);
    }

    public static Duration normalized(Duration duration) {
        return normalize(duration);
    }

    public static Duration normalizeDuration(Duration duration) {
        return normalize(duration);
    }

    public static Duration adjustElapsed(Duration duration) {
        return normalize(duration);
    }

    public static Duration displayedDuration(Duration duration) {
        return normalize(duration);
    }

    /** Raised to whole seconds: 1001 ms gives 2 s, -999 ms gives 0 s. */
    public static Duration adjustRemaining(Duration duration) {
        // This is a ceiling done by negating around floorDiv. For 1001 ms, floorDiv(-1001, 1000)
        // is -2, which negated gives 2, so the result is 2000 ms. An exact 3000 ms stays 3000.
        return new Duration(-Math.floorDiv(-duration.millis, SECOND) * SECOND);
    }

    public static Duration displayedRemaining(Duration duration) {
        return adjustRemaining(duration);
    }

    /** Rounded to the nearest whole second, halves away from zero: 1500 ms gives 2 s. */
    public static Duration roundDuration(Duration duration) {
        long millis = duration.millis;
        // The magnitude is rounded first and the sign put back afterwards, so -1500 ms gives -2000
        // ms just as 1500 gives 2000, and 1499 gives 1000.
        long rounded = (Math.abs(millis) + SECOND / 2) / SECOND * SECOND;
        return new Duration(millis < 0 ? -rounded : rounded);
    }

    public static Duration asDuration(Object value) {
        return (Duration) value;
    }

    public static Duration checkNotNullDuration(Duration duration) {
        Checks.checkNotNull(duration);
        return duration;
    }

    /** The duration to show, or null when there is none. */
    public static Duration durationOrNull(Duration duration) {
        return duration;
    }

    /** The duration when it is above zero, otherwise null (nothing to show). */
    public static Duration positiveDurationOrNull(Duration duration) {
        // Zero counts as nothing to show, so 0 ms gives null just like a null argument.
        return duration != null && duration.millis > 0L ? duration : null;
    }
}
