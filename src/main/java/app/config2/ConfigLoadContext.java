package app.config2;

import java.util.HashMap;

import records.RecordId;

/**
 * The state of one import of a configuration tree: each timer read is kept under the key it had
 * in the file, so later nodes that name that key find the new record.
 */
public final class ConfigLoadContext implements ConfigContext {

    public final HashMap<String, RecordId> recordsByKey = new HashMap<>();

    public ConfigLoadContext() {
    }
}
