/*
 * Joins Instance and timer.state.TimerHost and exposes the shared Defaults singleton.
 */
package app.timer.state;

import events.Instance;

public interface TimerHost extends Instance, timer.state.TimerHost {
    public static final Defaults DEFAULTS = Defaults.INSTANCE;
}
