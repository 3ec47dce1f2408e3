/*
 * Immutable value that is written to and rebuilt from a Parcel. CREATOR must read the three fields
 * in exactly the order writeToParcel writes them: title, then the typed list of RecordIds, then
 * the link.
 */
package app.outline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import records.RecordId;

/**
 * History node for the time sessions (TimeSessionsFragment2): its title, the record ids of its sessions and the link of the timer
 * they belong to. It travels in the fragment arguments under "o2mr".
 */
public final class Category implements Node, Parcelable {
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel parcel) {
            String title = parcel.readString();
            // createTypedArrayList needs RecordId.CREATOR because writeTypedList wrote each
            // element without its class name.
            ArrayList<RecordId> nodes = parcel.createTypedArrayList(RecordId.CREATOR);
            // The link is read with RecordId's class loader because writeParcelable stored its
            // class name. A null link written comes back as null.
            RecordId link = parcel.readParcelable(RecordId.class.getClassLoader());
            return new Category(title, nodes, link);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public final String title;
    public final List<RecordId> nodes;
    public final RecordId link;

    public Category(String title, List<RecordId> nodes, RecordId link) {
        this.title = title;
        this.nodes = nodes;
        this.link = link;
    }

    @Override
    public final int describeContents() {
        // Zero, because nothing here holds a file descriptor.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeTypedList(this.nodes);
        parcel.writeParcelable(this.link, flags);
    }
}
