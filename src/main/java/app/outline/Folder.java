/*
 * Parcels itself as title, then the typed RecordId list, then the link, and CREATOR reads them
 * back in that same order. Swapping any write or read would shift the fields and misread the rest
 * of the parcel.
 */
package app.outline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import records.RecordId;

/**
 * History node for the amount sessions (AmountSessionsFragment): its title, the record ids of its sessions and the link of the timer
 * they belong to. It travels in the fragment arguments under "o2mr".
 */
public final class Folder implements Node, Parcelable {
    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel parcel) {
            String title = parcel.readString();
            // Elements come back through RecordId.CREATOR because writeTypedList stores them
            // without their class names.
            ArrayList<RecordId> nodes = parcel.createTypedArrayList(RecordId.CREATOR);
            // readParcelable needs a class loader that can find RecordId. A null link written by
            // writeParcelable comes back as null.
            RecordId link = parcel.readParcelable(RecordId.class.getClassLoader());
            return new Folder(title, nodes, link);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    public final String title;
    public final List<RecordId> nodes;
    public final RecordId link;

    public Folder(String title, List<RecordId> nodes, RecordId link) {
        this.title = title;
        this.nodes = nodes;
        this.link = link;
    }

    @Override
    public final int describeContents() {
        // Zero, because no file descriptors are carried.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeTypedList(this.nodes);
        parcel.writeParcelable(this.link, flags);
    }
}
