/*
 * Defines the integer keys under which ItemView and its children store and look up props. Each key
 * takes the next value from WidgetUtils.nextSerial when this class initializes, so the keys differ
 * from one another as long as that counter never repeats. Their actual numbers depend on the order
 * of the fields and on any other callers of the counter.
 */
package app.view;

import app.widget2.WidgetUtils;

public abstract class PropKeys {
  public static final int color = WidgetUtils.nextSerial();
  public static final int icon = WidgetUtils.nextSerial();
  public static final int withIcon = WidgetUtils.nextSerial();

  public static final int name = WidgetUtils.nextSerial();
  public static final int withName = WidgetUtils.nextSerial();
  public static final int started = WidgetUtils.nextSerial();
  public static final int progress = WidgetUtils.nextSerial();
  public static final int time = WidgetUtils.nextSerial();
  public static final int timeFormat = WidgetUtils.nextSerial();
  public static final int timeDynamic = WidgetUtils.nextSerial();
  public static final int stateText = WidgetUtils.nextSerial();
  public static final int stateColor = WidgetUtils.nextSerial();
  public static final int markText = WidgetUtils.nextSerial();
}
