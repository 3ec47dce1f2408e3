/*
 * Three modes, each paired with the string key that SettingsStore stores and looks up. byKey maps
 * keys back to modes, and DEFAULT is SYSTEM_SETTINGS.
 */
package app.screen;

import registry.EnumRegistry;

import java.util.LinkedHashMap;

import util.Checks;

public enum WakeMode {
    SYSTEM_SETTINGS("jua9"),
    IF_ACTIVE_APP("soi2"),
    IF_ACTIVE_TIMERS("i6rh");

    public static final EnumRegistry companion;
    public static final LinkedHashMap byKey;
    public static final WakeMode DEFAULT;
    public final String key;

    private WakeMode(String key) {
        this.key = key;
    }

    static {
        companion = new EnumRegistry(2, 0);

        // Enum constants are built before this static block runs, so SYSTEM_SETTINGS and values()
        // are usable here.
        DEFAULT = SYSTEM_SETTINGS;

        // Lookup table from stored key to mode
        WakeMode[] modes = values();
        int capacity = Checks.mapCapacity(modes.length);
        // The floor means three modes still start with capacity 16.
        if (capacity < 16) {
            capacity = 16;
        }

        LinkedHashMap map = new LinkedHashMap(capacity);
        for (WakeMode mode : modes) {
            // Declaration order is kept; if two modes shared a key, only the later one would
            // remain.
            map.put(mode.key, mode);
        }

        byKey = map;
    }
}
