/*
 * Parcelable pair of a title and a RecordId list. CREATOR reads the title and then the typed list
 * in the same order writeToParcel writes them; reading them in another order would misread the
 * fields.
 */
package app.outline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import records.RecordId;

/**
 * One group of the history opened on its own: its title and the record ids of its timers. It
 * travels in the fragment arguments under "o2mr".
 */
public final class Chapter implements Parcelable {
    public static final Parcelable.Creator<Chapter> CREATOR = new Parcelable.Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel parcel) {
            String title = parcel.readString();
            // RecordId.CREATOR rebuilds each element to match writeTypedList, which writes
            // elements without class names. A list written as null reads back as null.
            ArrayList<RecordId> items = parcel.createTypedArrayList(RecordId.CREATOR);
            return new Chapter(title, items);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };

    public final String title;
    public final List<RecordId> items;

    public Chapter(String title, List<RecordId> items) {
        this.title = title;
        this.items = items;
    }

    @Override
    public final int describeContents() {
        // Zero, because nothing here is a file descriptor.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeTypedList(this.items);
    }
}
