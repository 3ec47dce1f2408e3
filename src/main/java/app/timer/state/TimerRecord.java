/*
 * Parcelable triple of a time, an optional timer reference and a duration. writeToParcel writes
 * the time in milliseconds, then the timer's raw id string or null, then the duration in
 * milliseconds. The CREATOR, a SwitchingParcelCreator of kind 24, must read the values back in
 * that same order.
 */
package app.timer.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.duration.Duration;

import app.parcel.SwitchingParcelCreator;

import records.RecordId;

import records.RecordRef;

public final class TimerRecord implements Parcelable {
    public static final Creator<TimerRecord> CREATOR = new SwitchingParcelCreator(24);
    public final Duration time;
    public final RecordRef timer;
    public final Duration duration;

    public TimerRecord(Duration time, RecordRef timer, Duration duration) {
        x7.a_2.j(time, "time");
        x7.a_2.j(duration, "duration");
        this.time = time;
        this.timer = timer;
        this.duration = duration;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        x7.a_2.j(parcel, "parcel");
        parcel.writeLong(this.time.millis);
        RecordRef timer = this.timer;
        RecordId recordId;
        String rawId;
        // A null timer and a timer without a record id both write a null string, so the parcel
        // always holds three values.
        if (timer != null && (recordId = timer.recordId) != null) {
            rawId = recordId.rawValue;
        } else {
            rawId = null;
        }
        parcel.writeString(rawId);
        parcel.writeLong(this.duration.millis);
    }
}
