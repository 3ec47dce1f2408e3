/*
 * Wraps the remote config object and answers string and boolean reads from its activated values
 * map. The three reader accessors all return this same object. isEnabled goes through getString,
 * so a missing key and an empty value both read as false.
 */
package prefs;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * The app's view of its remote config: string and boolean values by key. RemoteConfigFetcher
 * builds the config instance, starts its fetch and hands it over wrapped in this class. Values
 * are those the config has activated; a key with no value reads as "" (and so as false), the way
 * the remote config itself answers for unknown keys.
 */
public final class AppPreferences {

    // The values the remote config accepts as true; any other string is false.
    private static final Pattern TRUE_PATTERN =
            Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    public final Object remoteConfig;
    public final Map<String, String> values;

    public AppPreferences(Object remoteConfig) {
        this.remoteConfig = remoteConfig;
        // Holds the map object that was in activated when this wrapper was built, not a copy, so
        // every read sees that map's contents at the time of the read.
        this.values = ((h6.c_2) remoteConfig).activated;
    }

    /**
     * The string reader; strings, settings and config all read the same values.
     */
    public final AppPreferences getStrings() {
        return this;
    }

    public final AppPreferences getSettings() {
        return this;
    }

    public final AppPreferences getConfig() {
        return this;
    }

    public final String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public final String lookup(String key) {
        return getString(key);
    }

    public final boolean isEnabled(String key) {
        // The whole string must match, ignoring case: "Yes" and "ON" read true, while " yes", "2"
        // or a missing key ("") read false.
        return TRUE_PATTERN.matcher(getString(key)).matches();
    }
}
