/*
 * Declares the watch face's prop keys as static ints taken from a shared serial counter.
 */
package app.clock;

import app.widget2.WidgetUtils;

/**
 * Prop keys of the watch face. Each key takes the next WidgetUtils.nextSerial value, in
 * declaration order, when the class initializes.
 */
public abstract class ClockProps {

    /**
     * Declaration order decides which number each key gets, so moving a line changes the keys'
     * values.
     */
    public static final int COLOR = WidgetUtils.nextSerial();

    public static final int ICON = WidgetUtils.nextSerial();

    public static final int WITH_ICON = WidgetUtils.nextSerial();

    public static final int NAME = WidgetUtils.nextSerial();

    public static final int HAS_NAME = WidgetUtils.nextSerial();

    public static final int TEMPLATE = WidgetUtils.nextSerial();

    public static final int TIME = WidgetUtils.nextSerial();
}
