/*
 * Stores one decoded record as final fields and holds the nested ValueRecord and three
 * TaggedRecords by reference, so no part is rebuilt here.
 */
package app.analytics2;

/**
 * A parcelled analytics record with its value and up to three tagged records.
 * Decoded by SwitchingParcelCreator case 3 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class DetailedRecord {
    public final String name;
    public final String origin;
    public final ValueRecord value;
    public final long time;
    public final boolean active;
    public final String trigger;
    public final TaggedRecord timedOut;
    public final long timeout;
    public final TaggedRecord triggered;
    public final long timeToLive;
    public final TaggedRecord expired;

    /**
     * Several parameters share a type (three Strings, three longs and three TaggedRecords), so the
     * compiler cannot catch two of them passed in swapped order.
     */
    public DetailedRecord(String name, String origin, ValueRecord value, long time, boolean active, String trigger, TaggedRecord timedOut, long timeout, TaggedRecord triggered, long timeToLive, TaggedRecord expired) {
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.time = time;
        this.active = active;
        this.trigger = trigger;
        this.timedOut = timedOut;
        this.timeout = timeout;
        this.triggered = triggered;
        this.timeToLive = timeToLive;
        this.expired = expired;
    }
}
