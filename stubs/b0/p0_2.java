// Stand-in for androidx.core.app.NotificationManagerCompat.NotifyTask, a notification bound for
// the side channel (minified name used by the code).
package b0;

import android.app.Notification;

public final class p0_2 {
    /**
     * All four arguments are dropped; the library's task keeps them.
     */
    public p0_2(String packageName, int id, String tag, Notification notif) {
    }
}
