/*
 * Moves one named, timed value through a Parcel. The constructor fills eight final fields,
 * writeToParcel writes them as tagged fields 1 to 8 in constructor order, and reading goes through
 * the shared switching creator with number 9.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;

/**
 * A parcelled value of one of several types, with its name and origin.
 * Decoded by SwitchingParcelCreator case 9 from a Play services parcel, fields in the order of its constructor; writeToParcel writes the same layout.
 */
public final class ValueRecord implements Parcelable {
    public static final Parcelable.Creator<ValueRecord> CREATOR = new SwitchingParcelCreator(9);

    public final int version;
    public final String name;
    public final long time;
    /**
     * The value sits in whichever of longValue, floatValue, stringValue or doubleValue the caller
     * filled; boxed types let an unused one be null.
     */
    public final Long longValue;
    public final Float floatValue;
    public final String stringValue;
    public final String origin;
    public final Double doubleValue;

    public ValueRecord(int version, String name, long time, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.version = version;
        this.name = name;
        this.time = time;
        this.longValue = longValue;
        this.floatValue = floatValue;
        this.stringValue = stringValue;
        this.origin = origin;
        this.doubleValue = doubleValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Every write sits between beginObject and endObject, and endObject is given the position
        // that beginObject returned.
        int start = FieldParcel.beginObject(parcel);
        FieldParcel.writeInt(parcel, 1, version);
        FieldParcel.writeString(parcel, 2, name);
        FieldParcel.writeLong(parcel, 3, time);
        FieldParcel.writeLong(parcel, 4, longValue);
        FieldParcel.writeFloat(parcel, 5, floatValue);
        FieldParcel.writeString(parcel, 6, stringValue);
        FieldParcel.writeString(parcel, 7, origin);
        FieldParcel.writeDouble(parcel, 8, doubleValue);
        FieldParcel.endObject(parcel, start);
    }
}
