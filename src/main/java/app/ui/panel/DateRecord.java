/*
 * Panel record holding one Date, set once in the constructor.
 */
package app.ui.panel;

import java.util.Date;

public final class DateRecord implements PanelRecord {

    public final Date date;

    public DateRecord(Date date) {
        this.date = date;
    }
}
