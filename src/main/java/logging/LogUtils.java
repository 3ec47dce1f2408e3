/*
 * Static wrappers over android.util.Log for debug and warn lines, plus a list copy helper.
 */
package logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Logging to logcat under a tag, and the list helper the instrument controllers use for their
 * fixed condition and action lists.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void debug(Object tag, String message) {
        // String.valueOf lets any object serve as the tag; a null tag becomes the text "null".
        Log.d(String.valueOf(tag), message);
    }

    public static void warn(Object tag, String message) {
        Log.w(String.valueOf(tag), message);
    }

    /**
     * A new list holding the items in array order.
     */
    public static List listOf(Object[] items) {
        return new ArrayList(Arrays.asList(items));
    }
}
