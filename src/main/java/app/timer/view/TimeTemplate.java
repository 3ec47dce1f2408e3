/*
 * The display layouts TimeView chooses between, from days only down to seconds with milliseconds.
 */
package app.timer.view;

import app.widget2.WidgetUtils;

public enum TimeTemplate
{
    ONLY_DAYS,
    DAY_HOUR,
    ONLY_HOURS,
    HOUR_MIN,
    ONLY_MINS,
    MIN_SEC,
    MIN_SEC_MS,
    SEC_MS;

    public static final WidgetUtils helper = new WidgetUtils();
}
