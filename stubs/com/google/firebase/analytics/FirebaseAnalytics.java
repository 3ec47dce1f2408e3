/**
 * Stand-in for Firebase Analytics, which can't be had here: events are written to the log and
 * sent nowhere. a is the event sink the callers log through (g logs one event).
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    /** The sink behind FirebaseAnalytics: g(origin, name, params, ...) logs one event. */
    public static final class Sink {
        /**
         * Logs name and params only when FA is loggable at DEBUG; Firebase Analytics would queue
         * the event for upload.
         */
        public final void g(String origin, String name, Bundle params, boolean fromForeground) {
            if (Log.isLoggable("FA", Log.DEBUG)) {
                Log.d("FA", "Logging event (not sent): " + name + ", " + params);
            }
        }
    }

    public final Sink a = new Sink();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }
}
