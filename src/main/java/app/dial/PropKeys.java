/*
 * Holds the integer keys under which timer item props are stored and looked up by the binders in
 * this package. Each key takes the next value from WidgetUtils.nextSerial while the class
 * initializes.
 */
package app.dial;

import app.widget2.WidgetUtils;

// Keys are serials, so the declaration order sets their values
public abstract class PropKeys {
    /**
     * Each binder in this package reads KEY_TIMER first and skips its whole update when no value
     * is stored under it.
     */
    public static final int KEY_TIMER = WidgetUtils.nextSerial();

    public static final int KEY_ICON = WidgetUtils.nextSerial();

    public static final int KEY_WITH_ICON = WidgetUtils.nextSerial();
    public static final int KEY_TEXT = WidgetUtils.nextSerial();
    public static final int KEY_WITH_NAME = WidgetUtils.nextSerial();
    public static final int KEY_FILL = WidgetUtils.nextSerial();

    public static final int KEY_TIME = WidgetUtils.nextSerial();
    public static final int KEY_TIME_FORMAT = WidgetUtils.nextSerial();
    public static final int KEY_TIME_DYNAMIC = WidgetUtils.nextSerial();

    public static final int KEY_STATE_TEXT = WidgetUtils.nextSerial();
    public static final int KEY_STATE_COLOR = WidgetUtils.nextSerial();

    public static final int KEY_LABEL = WidgetUtils.nextSerial();
}
