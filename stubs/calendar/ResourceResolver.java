// Stands for Material's CalendarItemStyle.create (the style of one calendar item, read from its
// style resource), under the name the code uses; hands on to the real class.
package calendar;

import android.content.Context;

public final class ResourceResolver {
    public static Object resolve(Context context, int styleResId) {
        return com.google.android.material.datepicker.CalendarItemStyles.create(context, styleResId);
    }
}
