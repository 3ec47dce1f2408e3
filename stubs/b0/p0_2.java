// Stand-in for androidx.core.app.NotificationManagerCompat.NotifyTask, a notification bound for
// the side channel (minified name used by the code).
package b0;

import android.app.Notification;

public final class p0_2 {
    public final String packageName;
    public final int id;
    public final String tag;
    public final Notification notif;

    public p0_2(String packageName, int id, String tag, Notification notif) {
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
        this.notif = notif;
    }
}
