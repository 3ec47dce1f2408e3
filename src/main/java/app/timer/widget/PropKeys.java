/*
 * Integer keys for TimerView's property store, each taken from WidgetUtils.nextSerial() as the
 * class initialises, in declaration order. KEY_HAS_ICON and KEY_HAS_NAME hold flags that TimerView
 * derives in setIcon and setName rather than values set directly.
 */
package app.timer.widget;

import app.widget2.WidgetUtils;

public abstract class PropKeys {

    // представление
    public static final int KEY_COLOR = WidgetUtils.nextSerial();
    public static final int KEY_ICON = WidgetUtils.nextSerial();
    public static final int KEY_HAS_ICON = WidgetUtils.nextSerial();
    public static final int KEY_NAME = WidgetUtils.nextSerial();
    public static final int KEY_HAS_NAME = WidgetUtils.nextSerial();
    public static final int KEY_MODE = WidgetUtils.nextSerial();
    public static final int KEY_STARTED = WidgetUtils.nextSerial();
    public static final int KEY_PROGRESS = WidgetUtils.nextSerial();
    public static final int KEY_VALUE = WidgetUtils.nextSerial();
    public static final int KEY_MARK_TEXT = WidgetUtils.nextSerial();
}
