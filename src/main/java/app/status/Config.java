/*
 * Interface joining Instance and TimerHost, exposing the Styles singleton as DEFAULT.
 */
package app.status;

import events.Instance;

import timer.state.TimerHost;

public interface Config extends Instance, TimerHost {

    Styles DEFAULT = Styles.INSTANCE;

}
