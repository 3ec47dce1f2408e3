/*
 * Row in a DatedNodeListItem list that carries only a date.
 */
package app.history2;

import java.util.Date;

public final class DateGroupItem implements DatedNodeListItem {

    public final Date date;

    public DateGroupItem(Date date) {
        this.date = date;
    }
}
