/*
 * Parcelable with an empty wire form: writeToParcel writes nothing and CREATOR builds a new
 * instance without reading, so it takes up no bytes in the surrounding parcel.
 */
package app.widget2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A nested parcelable read by SwitchingParcelCreator (field 2 of an ActionHolder). It carries no
 * fields of its own: nothing in the app writes one, so it writes and reads nothing.
 */
public final class ActionInfo implements Parcelable {

    public static final Parcelable.Creator<ActionInfo> CREATOR = new Parcelable.Creator<ActionInfo>() {
        @Override
        public ActionInfo createFromParcel(Parcel parcel) {
            return new ActionInfo();
        }

        @Override
        public ActionInfo[] newArray(int size) {
            return new ActionInfo[size];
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
