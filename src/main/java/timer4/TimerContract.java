/*
 * Joins Instance and TimerHost and exposes the shared TimerDefaults object as DEF.
 */
package timer4;

import events.Instance;
import timer.state.TimerHost;

public interface TimerContract extends Instance, TimerHost {

    TimerDefaults DEF = TimerDefaults.INSTANCE;
}
