/*
 * Immutable snapshot of a countdown, built once with all five parts. Every part is an untyped
 * Object stored as given without checks, so readers must cast each one to the type its writer
 * used.
 */
package countdown;

/**
 * A countdown's state at one instant: the time of the snapshot, its progress state, the configured
 * duration (startTime), the elapsed time (pivotTime) and the total counted time.
 */
public final class CountdownStatePair {

    public final Object snapTime;
    public final Object state;
    public final Object startTime;
    public final Object pivotTime;
    public final Object totalTime;

    public CountdownStatePair(Object snapTime, Object state, Object startTime, Object pivotTime, Object totalTime) {
        this.snapTime = snapTime;
        this.state = state;
        this.startTime = startTime;
        this.pivotTime = pivotTime;
        this.totalTime = totalTime;
    }
}
