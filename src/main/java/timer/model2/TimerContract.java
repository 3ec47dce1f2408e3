/*
 * Combines three interfaces into one type and exposes the Presets singleton as DEFAULT.
 */
package timer.model2;

import events.Flags;
import events.Instance;

import timer.state.TimerHost;

public interface TimerContract extends Instance, Flags, TimerHost {

	Presets DEFAULT = Presets.INSTANCE;
}
