/*
 * Row in a MeasurementListItem list that holds just a date.
 */
package app.history2;

import java.util.Date;

public final class DateItem implements MeasurementListItem {

    public final Date date;

    public DateItem(Date date) {
        this.date = date;
    }
}
