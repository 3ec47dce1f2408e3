/*
 * Bundles a countdown's Duration, its DurationFormat and a boolean flag into one Parcelable value.
 * The time property view holds this value, the time picker Intent carries it, and
 * CountdownEditorFragment splits it into separate timer fields. It has value equality, and it is
 * parcelled as a long, a string and a byte.
 */
package app.countdown.editor;

import android.os.Parcel;
import android.os.Parcelable;

import app.duration.Duration;
import app.duration.DurationFormat;
import app.parcel.SwitchingParcelCreator;
import util.Checks;

public final class TimeValue
implements Parcelable {
    /**
     * The creator passed to the parcel framework is a shared SwitchingParcelCreator chosen by its
     * int argument.
     */
    public static final Parcelable.Creator<TimeValue> CREATOR = new SwitchingParcelCreator(29);
    public final Duration time;
    public final DurationFormat timeFormat;
    public final boolean enabled;

    /**
     * Rejects a null duration or format; the flag has no constraint.
     */
    public TimeValue(Duration duration, DurationFormat durationFormat, boolean bl) {
        Checks.checkParameter(duration, "time");
        Checks.checkParameter(durationFormat, "timeFormat");
        this.time = duration;
        this.timeFormat = durationFormat;
        this.enabled = bl;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl = object instanceof TimeValue;
        boolean bl2 = false;
        if (!bl) {
            return false;
        }
        TimeValue other = (TimeValue) object;
        // The format is compared by reference and the duration through Checks.areEqual.
        if (Checks.areEqual(this.time, other.time) && this.timeFormat == other.timeFormat && this.enabled == other.enabled) {
            bl2 = true;
        }
        return bl2;
    }

    @Override
    public final int hashCode() {
        int n = this.time.hashCode();
        int n2 = this.timeFormat.hashCode();
        // Combines the hashes with the usual 31 multiplier, using 1231 and 1237 for true and false
        // as Boolean.hashCode does. For example, a duration hash of 2, a format hash of 3 and a
        // true flag give (2*31+3)*31+1231 = 3246.
        return (n * 31 + n2) * 31 + (this.enabled ? 1231 : 1237);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        Checks.checkParameter(parcel, "parcel");
        // Only the duration's millis and the format's key are written. Whatever reads the Parcel
        // must consume a long, then a string, then a byte, in that order.
        parcel.writeLong(this.time.millis);
        parcel.writeString(this.timeFormat.key);
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
    }
}
