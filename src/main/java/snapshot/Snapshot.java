/*
 * An immutable record of a count-up timer at one moment; state repeats phase and duration repeats
 * elapsed, so either name reads the same object.
 */
package snapshot;

import java.util.Date;

/**
 * Where a count-up timer stands at a moment: its phase, the time since its start (elapsed, also
 * named duration) and the part of it that counts as active time.
 */
public final class Snapshot {
    public final Object date;
    public final Object phase;
    public final Object state;
    public final Object elapsed;
    public final Object duration;
    public final Object activeTime;

    public Snapshot(Date date, Object phase, Object elapsed, Object activeTime) {
        this.date = date;
        this.phase = phase;
        this.state = phase;
        this.elapsed = elapsed;
        this.duration = elapsed;
        this.activeTime = activeTime;
    }
}
