/*
 * Parcelable with no state. CREATOR builds a fresh empty instance without reading the parcel, and
 * writeToParcel writes nothing, so the two sides agree on zero bytes.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A nested parcelable read by SwitchingParcelCreator (field 2 of an ActionOptionHolder). It carries no
 * fields of its own: nothing in the app writes one, so it writes and reads nothing.
 */
public final class ExportSession implements Parcelable {

    public static final Parcelable.Creator<ExportSession> CREATOR = new Parcelable.Creator<ExportSession>() {
        @Override
        public ExportSession createFromParcel(Parcel parcel) {
            return new ExportSession();
        }

        @Override
        public ExportSession[] newArray(int size) {
            // Returns an array of nulls of the given size, as the Creator contract asks.
            return new ExportSession[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because nothing in it is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
