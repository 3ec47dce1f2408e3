/*
 * Wraps one Timer, which must be non-null when passed in.
 */
package timer3;

import util.Checks;

public final class TimerEntryHolder {

    public final Timer entry;

    public TimerEntryHolder(Timer entry) {
        Checks.checkParameter(entry, "entry");
        this.entry = entry;
    }
}
