/*
 * Carries one event across a Parcel. The constructor fills four final fields, and writeToParcel
 * writes them as tagged fields 2 to 5 in that same order. Reading goes through the shared
 * switching creator.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;

/**
 * A parcelled event: its name, parameters, origin and time.
 * Decoded by SwitchingParcelCreator case 6 from a Play services parcel, fields in the order of its constructor; writeToParcel writes the same layout.
 */
public final class TaggedRecord implements Parcelable {
    /**
     * One creator class serves several parcelable types, and the number passed picks which one it
     * builds, so it must stay matched to this class.
     */
    public static final Parcelable.Creator<TaggedRecord> CREATOR = new SwitchingParcelCreator(6);

    public final String name;
    public final BundleWrapper params;
    public final String origin;
    public final long time;

    public TaggedRecord(String name, BundleWrapper params, String origin, long time) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = FieldParcel.beginObject(parcel);
        FieldParcel.writeString(parcel, 2, name);
        FieldParcel.writeParcelable(parcel, 3, params, flags);
        FieldParcel.writeString(parcel, 4, origin);
        FieldParcel.writeLong(parcel, 5, time);
        FieldParcel.endObject(parcel, start);
    }
}
