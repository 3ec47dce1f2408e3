/*
 * An immutable row value: the constructor sets three final strings, and the list reads them as
 * they are.
 */
package app.daldarix;

/**
 * One row of TimeZoneActivity's list: the zone id as listed (what a pick sends back), the name
 * shown (the resolved zone's id) and the raw UTC offset as +HH:MM or -HH:MM.
 */
public final class TimeZoneItem {

    public final String id;
    public final String name;
    public final String offset;

    public TimeZoneItem(String id, String name, String offset) {
        this.id = id;
        this.name = name;
        this.offset = offset;
    }
}
