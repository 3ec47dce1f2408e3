/*
 * Wraps event parameters as a Parcelable that writes through FieldParcel's framing and is read
 * back by the shared creator.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;

import android.os.Bundle;

/**
 * A parcelled bundle of event parameters.
 * Decoded by SwitchingParcelCreator case 5 from a Play services parcel, fields in the order of its constructor; writeToParcel writes the same layout.
 */
public final class BundleWrapper implements Parcelable {
    /**
     * Creator kind 5 must match the layout written below: one object holding a bundle field with
     * id 2.
     */
    public static final Parcelable.Creator<BundleWrapper> CREATOR = new SwitchingParcelCreator(5);

    public final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObject reserves the size that endObject patches in; a null bundle leaves an empty
        // object.
        int start = FieldParcel.beginObject(parcel);
        FieldParcel.writeBundle(parcel, 2, bundle);
        FieldParcel.endObject(parcel, start);
    }
}
