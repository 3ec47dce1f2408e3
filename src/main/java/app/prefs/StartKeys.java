/*
 * Builds a query property from the sync table's id column name.
 */
package app.prefs;

import data.query.Property;

import history.SyncTable;

public abstract class StartKeys {
    public static final Property startKey = new Property(SyncTable.ID_COLUMN.name);
}
