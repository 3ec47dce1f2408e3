/*
 * Holds one mutable map from a linked source's key to its record id; putting the same key again
 * replaces its id.
 */
package app.config2;

import java.util.HashMap;
import java.util.Map;

import records.RecordId;

/**
 * Maps the key of a linked source to the record id it stands for.
 */
public final class ConfigState {
    public final Map<Object, RecordId> index = new HashMap<>();
}
