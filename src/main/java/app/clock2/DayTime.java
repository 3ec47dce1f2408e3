/*
 * Holds one clock reading as an immutable value: hour, minute, second and an optional phase,
 * compared by all four fields.
 */
package app.clock2;

public final class DayTime {
    public final int hour;
    public final int minute;
    public final DayPhase phase;
    public final int second;

    public DayTime(int i, int i2, int i3, DayPhase dayPhase) {
        this.hour = i;
        this.minute = i2;
        this.second = i3;
        this.phase = dayPhase;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DayTime)) {
            return false;
        }
        DayTime dayTime = (DayTime) obj;
        // Phase is compared by reference, which is enough for enum constants and for null.
        if (this.hour != dayTime.hour || this.minute != dayTime.minute || this.second != dayTime.second || this.phase != dayTime.phase) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier hash. For example h=1, m=2, s=3 gives ((1*31+2)*31+3)*31 = 31806
        // before the phase hash is added; a null phase adds 0.
        int i = ((((this.hour * 31) + this.minute) * 31) + this.second) * 31;
        DayPhase dayPhase = this.phase;
        return i + (dayPhase == null ? 0 : dayPhase.hashCode());
    }

    @Override
    public final String toString() {
        return "DayTime(h=" + this.hour + ", m=" + this.minute + ", s=" + this.second + ", phase=" + this.phase + ")";
    }
}
