/*
 * Callback interface with one method, called with the newly picked Date.
 */
package dates;

import java.util.Date;

/**
 * Told the date a picker moved to.
 */
public interface DateChangeListener {
    void onDateChanged(Date date);
}
