/*
 * Four tracking modes, each tied to a short string key, plus a lookup table from key back to mode
 * that is built once when the enum loads.
 */
package app.timer.mode;

import java.util.LinkedHashMap;

import registry.EnumRegistry;
import util.Checks;

public enum TrackingMode {
    TIME("pv8p"),
    POINTS("x8ru"),
    POMODORO("kx2n"),
    AMOUNT("pt7w");

    public static final EnumRegistry MIN_VERSION = new EnumRegistry(18, 0);
    public static final LinkedHashMap<String, TrackingMode> BY_KEY;
    public final String key;

    TrackingMode(String key) {
        this.key = key;
    }

    static {
        TrackingMode[] values = TrackingMode.values();
        int capacity = Checks.mapCapacity(values.length);

        // Capacity never drops below 16, and LinkedHashMap keeps insertion order, so iterating
        // BY_KEY yields TIME, POINTS, POMODORO, AMOUNT.
        LinkedHashMap<String, TrackingMode> result = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

        for (TrackingMode mode : values) {
            result.put(mode.key, mode);
        }

        // Looking up an unknown key returns null from the map rather than throwing.
        BY_KEY = result;
    }
}
