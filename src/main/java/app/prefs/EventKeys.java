/*
 * Builds query properties from the session table's date and end column names.
 */
package app.prefs;

import data.query.Property;

import history.SessionTable;

public abstract class EventKeys {
    public static final Property startEvent = new Property(SessionTable.DATE_COLUMN.name);
    public static final Property stopEvent = new Property(SessionTable.END_COLUMN.name);
}
