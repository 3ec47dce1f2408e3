/*
 * Wraps a list of alerts and exposes two static default constants.
 */
package app.channels;

import registry.Registry;
import app.events2.Duration;

import java.util.List;

public final class AlertList {
    public static final Duration DEFAULT_LIST = new Duration(18, 0);
    public static final Registry DEFAULT_SOUND = new Registry(22);

    public final List alerts;

    /**
     * The list is stored as passed, with no null check.
     */
    public AlertList(List alerts) {
        this.alerts = alerts;
    }
}
