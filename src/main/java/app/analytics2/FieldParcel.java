/*
 * Provides write helpers for a fixed framing. Fixed-width values write their header and data at
 * once, while variable-size ones reserve a size slot with begin, write their data and patch the
 * slot with end. Each begin needs its matching end after the data, and an object's fields go
 * between beginObject and endObject.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the field-tagged parcel layout that compat.ActionFactory reads back: an object header
 * (id 0x4F45) with the size of the object, then each field as a header int (its id in the low 16
 * bits, its size in the high 16 bits, or 0xFFFF there and the size in the next int) followed by
 * its data. A null value writes no field, which the reader takes as null.
 */
final class FieldParcel {

    private FieldParcel() {
    }

    /** Starts a field of unknown size; returns where its data begins. */
    private static int begin(Parcel parcel, int id) {
        // 0xFFFF in the high half says the size follows in the next int, written here as 0 until
        // end patches it.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the field whose data began at start. */
    private static void end(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder size int; e.g. data from 108 to 140 writes 32 at 104, then
        // resumes at 140.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    static int beginObject(Parcel parcel) {
        return begin(parcel, 0x4F45);
    }

    static void endObject(Parcel parcel, int start) {
        end(parcel, start);
    }

    static void writeInt(Parcel parcel, int id, int value) {
        // The size sits in the high 16 bits, e.g. id 3 gives header 0x00040003; an id above 0xFFFF
        // would spill into the size.
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value);
    }

    static void writeLong(Parcel parcel, int id, long value) {
        parcel.writeInt((8 << 16) | id);
        parcel.writeLong(value);
    }

    static void writeLong(Parcel parcel, int id, Long value) {
        if (value != null) writeLong(parcel, id, value.longValue());
    }

    static void writeFloat(Parcel parcel, int id, Float value) {
        if (value == null) return;
        parcel.writeInt((4 << 16) | id);
        parcel.writeFloat(value);
    }

    static void writeDouble(Parcel parcel, int id, Double value) {
        if (value == null) return;
        parcel.writeInt((8 << 16) | id);
        parcel.writeDouble(value);
    }

    static void writeString(Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = begin(parcel, id);
        // The recorded size covers Parcel's own string encoding, length prefix and padding
        // included.
        parcel.writeString(value);
        end(parcel, start);
    }

    static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value == null) return;
        int start = begin(parcel, id);
        parcel.writeBundle(value);
        end(parcel, start);
    }

    static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = begin(parcel, id);
        value.writeToParcel(parcel, flags);
        end(parcel, start);
    }
}
