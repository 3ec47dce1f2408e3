/*
 * Lists the time formats and, for each, the ordered units it shows, from largest to smallest.
 * TimeView looks up a format's units here and splits a duration across them in this order. The
 * order of each array therefore decides which unit receives the remainder.
 */
package app.timer.view;

import java.util.HashMap;

import util.Checks;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.duration.TimeUnit2;
import app.widget2.WidgetUtils;

public enum TimeFormat
{
    DAY_HOUR_MIN_SEC,
    HOUR_MIN_SEC,
    MIN_SEC,
    DAY_HOUR_MIN_SEC_MS;

    public static final WidgetUtils helper = new WidgetUtils();

    /**
     * Filled once in the static initializer with one entry per constant; TimeView checks the
     * looked-up array for null before using it.
     */
    public static final HashMap<TimeFormat, TimeUnit2[]> unitsByFormat;

    static {
        // Only DAY_HOUR_MIN_SEC_MS includes MILLISECOND, and TimeView relies on that entry's
        // presence to decide when to show milliseconds.
        Pair[] entries = {
                new Pair(
                        DAY_HOUR_MIN_SEC,
                        new TimeUnit2[] {
                                TimeUnit2.DAY,
                                TimeUnit2.HOUR,
                                TimeUnit2.MINUTE,
                                TimeUnit2.SECOND,
                        }
                ),
                new Pair(
                        HOUR_MIN_SEC,
                        new TimeUnit2[] {
                                TimeUnit2.HOUR,
                                TimeUnit2.MINUTE,
                                TimeUnit2.SECOND,
                        }
                ),
                new Pair(
                        MIN_SEC,
                        new TimeUnit2[] {
                                TimeUnit2.MINUTE,
                                TimeUnit2.SECOND,
                        }
                ),
                new Pair(
                        DAY_HOUR_MIN_SEC_MS,
                        new TimeUnit2[] {
                                TimeUnit2.DAY,
                                TimeUnit2.HOUR,
                                TimeUnit2.MINUTE,
                                TimeUnit2.SECOND,
                                TimeUnit2.MILLISECOND,
                        }
                )
        };

        HashMap<TimeFormat, TimeUnit2[]> map = new HashMap<>(Checks.mapCapacity(4));
        MapsKt.putAll(map, entries);
        unitsByFormat = map;
    }
}
