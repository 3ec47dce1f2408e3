/*
 * Setters a clock item takes for color, name, time and icon.
 */
package app.clock2;

import color.ArgbColor;

public interface ClockItem {
    void setColor(ArgbColor argbColor);

    void setName(String str);

    void setTime(DayTime dayTime);

    void setWithIcon(Boolean bool);
}
