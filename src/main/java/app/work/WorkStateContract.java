/*
 * Combines Instance and TimerHost and gives implementers the shared StateConstants singleton as
 * constants.
 */
package app.work;

import events.Instance;
import timer.state.TimerHost;

public interface WorkStateContract extends Instance, TimerHost
{
    StateConstants constants = StateConstants.instance;
}
