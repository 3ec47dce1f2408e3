/*
 * Parcelable holder for three optional keys, each written as a string: the timer record id's raw
 * value, the colorKey state key and the soundKey action key.
 */
package app.editor.buttons2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;

import records.RecordId;

import timer.state.TimerAction;
import timer.state.TimerState;

import util.Checks;

public final class TimerSavedState implements Parcelable {
    /**
     * CREATOR is a SwitchingParcelCreator built with 28, and what it reads must follow the write
     * order below.
     */
    public static final Creator<TimerSavedState> CREATOR = new SwitchingParcelCreator(28);

    public RecordId timerKey;
    public TimerState colorKey;
    public TimerAction soundKey;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Checks.checkNotNullParameter(out, "parcel");

        // A null field is written as a null string. The strings always go out in the same order,
        // timer key then color key then sound key, so a reader must take them in that order.
        String key1 = timerKey != null ? timerKey.rawValue : null;
        String key2 = colorKey != null ? colorKey.stateKey : null;
        String key3 = soundKey != null ? soundKey.actionKey : null;

        out.writeString(key1);
        out.writeString(key2);
        out.writeString(key3);
    }
}
