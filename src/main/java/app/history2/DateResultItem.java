/*
 * SampleListItem row whose only content is a date.
 */
package app.history2;

import java.util.Date;

public final class DateResultItem implements SampleListItem {

    public final Date date;

    public DateResultItem(Date date) {
        this.date = date;
    }
}
