/*
 * Holds the integer keys under which StatusView stores its props and its child components
 * subscribe; each key is taken from WidgetUtils.nextSerial() in declaration order when the class
 * initializes.
 */
package app.timer7;

import app.widget2.WidgetUtils;

public abstract class PropKeys {

    public static final int colorKey = WidgetUtils.nextSerial();

    public static final int iconKey = WidgetUtils.nextSerial();

    public static final int withIconKey = WidgetUtils.nextSerial();

    public static final int nameKey = WidgetUtils.nextSerial();

    /**
     * StatusView.setName derives this from the name rather than setting it on its own.
     */
    public static final int hasNameKey = WidgetUtils.nextSerial();

    public static final int startedKey = WidgetUtils.nextSerial();

    public static final int timeKey = WidgetUtils.nextSerial();

    public static final int timeDynamicKey = WidgetUtils.nextSerial();

    public static final int stateTextKey = WidgetUtils.nextSerial();

    public static final int stateColorKey = WidgetUtils.nextSerial();

    public static final int markTextKey = WidgetUtils.nextSerial();

}
