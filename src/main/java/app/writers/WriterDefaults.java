/*
 * Helper bodies for ValueWriter: setString forwards to setTyped with FieldTypes.STRING_TYPE,
 * passing the value before the key as setTyped expects.
 */
package app.writers;

import app.rd.FieldTypes;
import app.rd.ValueWriter;

/**
 * Shared bodies of ValueWriter methods that are written through setTyped.
 */
public final class WriterDefaults {
    private WriterDefaults() {
    }

    /**
     * Stores the string with the string accessor; a null value is stored as null.
     */
    public static void setString(ValueWriter writer, String key, String value) {
        writer.setTyped(FieldTypes.STRING_TYPE, value, key);
    }
}
