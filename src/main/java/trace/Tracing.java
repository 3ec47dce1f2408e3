/*
 * Static-only wrapper over android.util.Log.d; the private constructor keeps it from being
 * instantiated.
 */
package trace;

import android.util.Log;

/**
 * Trace lines of the history operations, at debug level under the caller's tag.
 */
public final class Tracing {

    private Tracing() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
