/*
 * Wraps a single RecordId so it can pass through a Parcel as a Node. The id is written with its
 * class name and read back with RecordId's class loader.
 */
package app.outline;

import android.os.Parcel;
import android.os.Parcelable;

import records.RecordId;

/**
 * Points at one recorded session by its record id; the history details screen reads it from
 * "o2mr" to list the session's events.
 */
public final class Link implements Node, Parcelable {
    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel parcel) {
            // A recordId that writeParcelable wrote as null is read back here as null.
            return new Link((RecordId) parcel.readParcelable(RecordId.class.getClassLoader()));
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    public final RecordId recordId;

    public Link(RecordId recordId) {
        this.recordId = recordId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.recordId, flags);
    }
}
