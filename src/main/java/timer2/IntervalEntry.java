/*
 * Immutable record that pairs a required time and a required duration with an optional label
 * reference. It also declares two shared registry constants built with fixed arguments.
 */
package timer2;

import app.duration.Duration;

import records.RecordRef;

import registry.EnumRegistry;

import registry.Registry;

import util.Checks;

public final class IntervalEntry {

    public static final EnumRegistry RANGE_ONE = new EnumRegistry(1, 0);
    public static final Registry DEFAULT_CAPACITY = new Registry(9);

    public IntervalEntry(Duration time, RecordRef label, Duration duration) {

        Checks.checkParameter(time, "time");
        Checks.checkParameter(duration, "duration");
        this.time = time;
        // label is not checked, so it may be null.
        this.label = label;
        this.duration = duration;
    }

    public final RecordRef label;
    public final Duration time;

    public final Duration duration;
}
