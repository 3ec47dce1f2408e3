/*
 * Wraps a private SharedPreferences file and supplies a first-launch date stored on demand. The
 * first call records the current time, and later calls return that stored time.
 */
package app.ratingdialog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public final class RatingPreferences {
    public final SharedPreferences preferences;
    public static final int DEFAULT_STATE;

    public final Date getFirstLaunchDate() {
        SharedPreferences prefs = this.preferences;
        long storedTime = prefs.getLong("lb0o", 0L);
        Date result;
        // 0 is also the default getLong returns for a missing key, so a missing key and a stored 0
        // both count as unset.
        if (storedTime == 0L) {
            Date now = new Date();
            SharedPreferences editorPrefs = this.preferences;
            // apply() updates memory at once and writes to disk in the background, and the caller
            // gets the same instant that was stored.
            editorPrefs.edit().putLong("lb0o", now.getTime()).apply();
            result = now;
        } else result = new Date(storedTime);

        return result;
    }

    public RatingPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("uc1y", 0);
    }

    static {
        DEFAULT_STATE = 0;
    }
}
