/*
 * Enumerates the supported breakdowns of a duration, each a run of units from a largest one down
 * to seconds, with lookups by a stored key and by format. The static block builds BY_KEY in
 * declaration order and UNITS_BY_FORMAT once at class initialization, and getUnits reads the
 * latter.
 */
package app.duration;

import registry.EnumRegistry;
import util.Checks;

import java.util.HashMap;
import java.util.LinkedHashMap;

public enum DurationFormat {

    DAY_TO_SEC("j8qk"),
    HOUR_TO_SEC("tuf8"),
    MIN_TO_SEC("lcs8");

    public static final EnumRegistry PARSER;
    public static final DurationFormat DEFAULT;
    public static final LinkedHashMap BY_KEY;
    public static final HashMap UNITS_BY_FORMAT;
    public final String key;

    static {
        PARSER = new EnumRegistry(27, 0);
        DEFAULT = DAY_TO_SEC;
        DurationFormat[] arr = values();
        // Sizes the map for the three constants but never below 16.
        int mapCapacity = Checks.mapCapacity(arr.length);
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap destination = new LinkedHashMap<String, DurationFormat>(mapCapacity);
        for (DurationFormat durationFormat : arr) {
            destination.put(durationFormat.key, durationFormat);
        }
        BY_KEY = destination;
        DurationFormat durationFormat2 = DAY_TO_SEC;
        DurationFormat durationFormat3 = HOUR_TO_SEC;
        DurationFormat durationFormat4 = MIN_TO_SEC;
        HashMap hashMap = new HashMap(Checks.mapCapacity(3));
        // Units are listed largest first and all three end in SECOND, e.g. MIN_TO_SEC maps to
        // MINUTE then SECOND.
        zd.i_2.F0(hashMap, new yd.d_2[]{new yd.d_2(durationFormat2, new TimeUnit2[]{TimeUnit2.DAY, TimeUnit2.HOUR, TimeUnit2.MINUTE, TimeUnit2.SECOND}), new yd.d_2(durationFormat3, new TimeUnit2[]{TimeUnit2.HOUR, TimeUnit2.MINUTE, TimeUnit2.SECOND}), new yd.d_2(durationFormat4, new TimeUnit2[]{TimeUnit2.MINUTE, TimeUnit2.SECOND})});
        UNITS_BY_FORMAT = hashMap;
    }

    DurationFormat(String key) {
        this.key = key;
    }

    /**
     * Every constant is mapped above, so the non-null check only fails if that table and the enum
     * stop matching.
     */
    public final TimeUnit2[] getUnits() {
        Object units = UNITS_BY_FORMAT.get(this);
        Checks.checkNotNull(units);
        return (TimeUnit2[]) units;
    }
}
