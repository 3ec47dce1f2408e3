/*
 * Schedule contract: give the next firing after a date, or list firings within a range.
 */
package timer.model;

import java.util.Date;
import java.util.List;

public interface Trigger
{
    public static final TriggerTypes DEFAULT = TriggerTypes.INSTANCE;

    public Date nextAfter(Date date);

    public List getDatesBetween(Date fromDate, Date toDate);
}
