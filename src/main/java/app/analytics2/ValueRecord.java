package app.analytics2;

/**
 * A parcelled value of one of several types, with its name and origin.
 * Decoded by SwitchingParcelCreator case 9 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class ValueRecord {
    public final int version;
    public final String name;
    public final long time;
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
}
