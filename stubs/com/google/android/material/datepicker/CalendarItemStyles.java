// Opens Material's package-private CalendarItemStyle.create to calendar.ResourceResolver.
package com.google.android.material.datepicker;

import android.content.Context;

public final class CalendarItemStyles {
    public static Object create(Context context, int styleResId) {
        return CalendarItemStyle.create(context, styleResId);
    }
}
