/*
 * Gives every implementer of Instance access to ClockStyles.INSTANCE as STYLES.
 */
package app.clockstyle;

import events.Instance;

public interface ClockStyleSource extends Instance {

    ClockStyles STYLES = ClockStyles.INSTANCE;

}
