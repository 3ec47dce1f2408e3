/*
 * Carries one Bundle fixed at construction, with no parcel-writing code of its own, unlike
 * BundleWrapper.
 */
package app.analytics2;

import android.os.Bundle;

/**
 * A parcelled bundle.
 * Decoded by SwitchingParcelCreator case 4 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class BundleHolder {
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }
}
