/*
 * A contract for a timer item: a settable instrument id plus two read-only status flags, active
 * and finished.
 */
package app.timer9;

import records.RecordIdHolder;

public interface TimerEntry {
    public RecordIdHolder getInstrumentId();
    public void setInstrumentId(RecordIdHolder instrumentId);
    public boolean isActive();
    public boolean isFinished();
}
