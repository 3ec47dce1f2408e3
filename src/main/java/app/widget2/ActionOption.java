/*
 * Parcelable with an empty wire form: writeToParcel writes nothing and CREATOR builds a new
 * instance without reading, so it takes up no bytes in the surrounding parcel.
 */
package app.widget2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A nested parcelable read by SwitchingParcelCreator (field 3 of an ActionOptionHolder). It carries no
 * fields of its own: nothing in the app writes one, so it writes and reads nothing.
 */
public final class ActionOption implements Parcelable {

    public static final Parcelable.Creator<ActionOption> CREATOR = new Parcelable.Creator<ActionOption>() {
        @Override
        public ActionOption createFromParcel(Parcel parcel) {
            return new ActionOption();
        }

        @Override
        public ActionOption[] newArray(int size) {
            return new ActionOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching createFromParcel, which reads nothing; the two must change together
     * or the fields after this one would shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
