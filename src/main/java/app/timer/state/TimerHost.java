package app.timer.state;

import events.Instance;

import timer.state.TimerSource;

public interface TimerHost extends Instance, TimerSource {
    /**
     * An interface constant, so every implementer sees the same Defaults instance.
     */
    public static final Defaults DEFAULTS = Defaults.INSTANCE;
}
