/*
 * Wraps a kind number and hands out one serializer.
 */
package app.common;

import app.rd.ValueAccessor;

import stopwatch.StopwatchSnapshot;

/**
 * The companion of a stored type, picked by kind: it hands out the type's serializer (25
 * StopwatchSnapshot, stored by StopwatchSnapshot.defaultChannel).
 */
public final class SharedCompanion {
    public final int kind;

    public SharedCompanion(int kind, int unused) {
        this.kind = kind;
    }

    /** The serializer of the stored type (kind 25: StopwatchSnapshot). */
    public final ValueAccessor fieldType() {
        // The same StopwatchSnapshot serializer comes back whatever kind was given.
        return StopwatchSnapshot.defaultChannel;
    }
}
