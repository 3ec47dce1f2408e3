package app.analytics2;

/**
 * A parcelled event: its name, parameters, origin and time.
 * Decoded by SwitchingParcelCreator case 6 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class TaggedRecord {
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
}
