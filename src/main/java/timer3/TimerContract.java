package timer3;

import events.Flags;
import events.Instance;
import timer.state.TimerHost;

/**
 * This interface represents the contract for a timer instance.
 * It exposes the shared default values for the timer.
 */
public interface TimerContract extends Instance, Flags, TimerHost {

    /**
     * The default values for the timer.
     */
    TimerDefaults defaults = TimerDefaults.INSTANCE;

}
