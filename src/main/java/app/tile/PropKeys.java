/*
 * Defines the integer keys under which a tile's values are stored in Props and by which the child
 * views declare their dependencies.
 */
package app.tile;

import app.widget2.WidgetUtils;

public abstract class PropKeys {

    public static final int colorKey;
    public static final int iconKey;
    public static final int withIconKey;
    public static final int nameKey;
    public static final int withNameKey;
    public static final int startedKey;
    public static final int partitionsKey;
    public static final int progressKey;
    public static final int partitionsProgressKey;
    public static final int timeKey;
    public static final int timeColorKey;
    public static final int timeFormatKey;
    public static final int timeDynamicKey;
    public static final int stateTextKey;
    public static final int stateColorKey;
    public static final int markTextKey;
    public static final int markColorKey;

    static {
        // Each key takes the next WidgetUtils.nextSerial value when this class is first
        // initialized, in the order written, so the values are runtime numbers, not compile-time
        // constants. Compare keys through these fields, never by literal values. Reordering these
        // lines changes which number each key gets.
        colorKey = WidgetUtils.nextSerial();
        iconKey = WidgetUtils.nextSerial();
        withIconKey = WidgetUtils.nextSerial();
        nameKey = WidgetUtils.nextSerial();
        withNameKey = WidgetUtils.nextSerial();
        startedKey = WidgetUtils.nextSerial();

        partitionsKey = WidgetUtils.nextSerial();
        progressKey = WidgetUtils.nextSerial();
        partitionsProgressKey = WidgetUtils.nextSerial();
        timeKey = WidgetUtils.nextSerial();
        timeColorKey = WidgetUtils.nextSerial();
        timeFormatKey = WidgetUtils.nextSerial();
        timeDynamicKey = WidgetUtils.nextSerial();
        stateTextKey = WidgetUtils.nextSerial();
        stateColorKey = WidgetUtils.nextSerial();
        markTextKey = WidgetUtils.nextSerial();
        markColorKey = WidgetUtils.nextSerial();
    }
}
