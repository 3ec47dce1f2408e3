/*
 * Holds the fixed record id under which RecordStateLoader looks up the stored board state.
 */
package app.board;

import ids.RecordIds;

import records.RecordId;

public final class RecordKeys {

    public static final RecordKeys INSTANCE = new RecordKeys();

    public static final RecordId storageKey;

    static {
        storageKey = RecordIds.create("q3mr", "hy3r");
    }

}
