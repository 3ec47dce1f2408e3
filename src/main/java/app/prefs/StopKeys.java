/*
 * Builds a query property from the event table's id column name.
 */
package app.prefs;

import data.query.Property;

import history.EventTable;

public abstract class StopKeys {
    public static final Property stopKey = new Property(EventTable.ID_COLUMN.name);
}
