/*
 * Parcelable single timer step with a duration, colour, name, repeat count, finish alert and note.
 * copy makes a field-by-field duplicate and getCount reports count. writeToParcel writes time as
 * milliseconds, colour as an ARGB int, then name, count, alert and note in that order, and any
 * reader has to follow the same order.
 */
package timer3;

import android.os.Parcel;
import android.os.Parcelable;

import app.callback.AlertConfig;
import util.Checks;
import app.duration.Duration;
import app.parcel.SwitchingParcelCreator;
import color.ArgbColor;

public final class Timer implements Parcelable, TimerItem {

    public static final Creator<Timer> CREATOR = new SwitchingParcelCreator(25);
    /**
     * Defaults to 1 in the no-argument and full constructors.
     */
    public int count;

    /**
     * Defaults are zero duration, transparent colour, empty name and note, count 1 and the empty
     * alert.
     */
    public Timer() {
        this.time = Duration.ZERO;
        this.color = ArgbColor.TRANSPARENT;
        this.name = "";
        this.count = 1;
        Parcelable.Creator<AlertConfig> creator = AlertConfig.CREATOR;
        this.finishAlert = AlertConfig.EMPTY;
        this.note = "";
    }

    @Override
    public TimerItem copy() {
        // Field values are shared references, not deep copies; TimerList.copy calls this for each
        // Timer it holds.
        Timer timer = new Timer();
        timer.time = this.time;
        timer.color = this.color;
        timer.name = this.name;
        timer.count = this.count;
        timer.finishAlert = this.finishAlert;
        timer.note = this.note;
        return timer;
    }

    /**
     * Returns the count of the timer item.
     *
     * @return The count of the timer item.
     */
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkParameter(parcel, "parcel");
        parcel.writeLong(this.time.millis);
        parcel.writeInt(this.color.argb);
        parcel.writeString(this.name);
        parcel.writeInt(this.count);
        // The alert is written as a nested Parcelable with flags 0.
        parcel.writeParcelable(this.finishAlert, 0);
        parcel.writeString(this.note);
    }

    public AlertConfig finishAlert;
    public Duration time;
    public ArgbColor color;
    public String name;
    public String note;

    /**
     * Defaults are set first and then overwritten by the arguments. Every reference argument is
     * checked, but count is stored without any range check.
     */
    public Timer(Duration duration, ArgbColor argbColor, String name, int count, AlertConfig finishAlert, String note) {
        Checks.checkParameter(duration, "time");
        Checks.checkParameter(argbColor, "color");
        Checks.checkParameter(name, "name");
        Checks.checkParameter(finishAlert, "finishAlert");
        Checks.checkParameter(note, "note");
        this.time = Duration.ZERO;
        this.color = ArgbColor.TRANSPARENT;
        this.name = "";
        this.count = 1;
        Parcelable.Creator<AlertConfig> creator = AlertConfig.CREATOR;
        Parcelable.Creator<AlertConfig> creator2 = AlertConfig.CREATOR;
        this.time = duration;
        this.color = argbColor;
        this.name = name;
        this.count = count;
        this.finishAlert = finishAlert;
        this.note = note;
    }

    /**
     * Sets nothing, so every field keeps its Java default: null references and a count of 0,
     * unlike the no-argument constructor.
     */
    public Timer(int i) {
    }

}
