// Stand-in for androidx.core.app.NotificationCompat.Action (minified name used by the code).
package b0;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

public class t_2 extends NotificationCompat.Action {
    public t_2(int icon, CharSequence title, PendingIntent intent) {
        super(icon, title, intent);
    }
}
