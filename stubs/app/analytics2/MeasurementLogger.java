// Stand-in for Firebase Analytics' measurement logger, a service that can't be had here.
package app.analytics2;

import android.util.Log;

/** Writes to the Android log under "FA". */
public final class MeasurementLogger {
    public final Level warning = new Level(Log.WARN);
    public final Level verbose = new Level(Log.VERBOSE);

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logValue(Object value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
