/*
 * Integer keys for the timer's shared props, each taken from WidgetUtils.nextSerial when the class
 * is initialized, in declaration order.
 */
package app.timer6;

import app.widget2.WidgetUtils;

public abstract class PropKeys
{
    // Color
    public static final int colorKey = WidgetUtils.nextSerial();

    // Icon
    public static final int iconKey = WidgetUtils.nextSerial();
    /**
     * Derived from iconKey in TimerView.setIcon.
     */
    public static final int hasIconKey = WidgetUtils.nextSerial();

    // Name
    public static final int nameKey = WidgetUtils.nextSerial();
    /**
     * Derived from nameKey in TimerView.setName.
     */
    public static final int hasNameKey = WidgetUtils.nextSerial();

    // Fill state
    public static final int startedKey = WidgetUtils.nextSerial();

    // Progress
    public static final int progressKey = WidgetUtils.nextSerial();

    // Time
    public static final int timeKey = WidgetUtils.nextSerial();
    /**
     * Read by TimeView as a flag, treated as false when unset.
     */
    public static final int timeDynamicKey = WidgetUtils.nextSerial();
    public static final int stateTextKey = WidgetUtils.nextSerial();
    public static final int stateColorKey = WidgetUtils.nextSerial();

    // Cycle
    public static final int cycleKey = WidgetUtils.nextSerial();
}
