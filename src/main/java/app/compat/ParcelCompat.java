/*
 * Wraps the class-checked Parcel.readParcelable overload and casts its result to Parcelable.
 */
package app.compat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel reads of newer Android versions.
 */
public final class ParcelCompat {

    private ParcelCompat() {
    }

    /**
     * Reads a Parcelable that must be of the given class (Parcel.readParcelable with a class,
     * API 33 and later); the parcel throws BadParcelableException for any other class.
     */
    public static Parcelable readParcelableTyped(Parcel parcel, ClassLoader loader, Class cls) {
        // Below API 33 this overload does not exist, so callers must check the SDK level first.
        return (Parcelable) parcel.readParcelable(loader, cls);
    }
}
