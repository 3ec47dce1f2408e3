/*
 * Holds the integer keys under which the dialog views look up values in Props. Each key takes the
 * next serial from WidgetUtils when the class initializes, so the numbers depend on initialization
 * order. Use them only through these fields.
 */
package app.timer.dialog;

import app.widget2.WidgetUtils;

public abstract class PropKeys {

    /**
     * Static fields initialize top to bottom, so reordering or inserting fields changes the
     * numbers that follow.
     */
    public static final int colorKey = WidgetUtils.nextSerial();
    public static final int imageKey = WidgetUtils.nextSerial();
    public static final int withIconKey = WidgetUtils.nextSerial();

    public static final int textKey = WidgetUtils.nextSerial();
    public static final int withNameKey = WidgetUtils.nextSerial();

    public static final int enabledKey = WidgetUtils.nextSerial();

    public static final int progressKey = WidgetUtils.nextSerial();

    public static final int timeKey = WidgetUtils.nextSerial();
    public static final int timeFormatKey = WidgetUtils.nextSerial();
    public static final int timeDynamicKey = WidgetUtils.nextSerial();

    public static final int stateTextKey = WidgetUtils.nextSerial();
    public static final int stateColorKey = WidgetUtils.nextSerial();

    public static final int labelKey = WidgetUtils.nextSerial();

}
