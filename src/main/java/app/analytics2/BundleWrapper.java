package app.analytics2;

import android.os.Bundle;

/**
 * A parcelled bundle of event parameters.
 * Decoded by SwitchingParcelCreator case 5 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class BundleWrapper {
    public final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }
}
