// Stand-in for androidx.core.app.NotificationManagerCompat (minified name used by the code).
package b0;

import android.app.NotificationManager;
import android.content.Context;

public final class u0_2 {
    /** mContext */
    public final Context a;
    /** mNotificationManager */
    public final NotificationManager b;

    public u0_2(Context context) {
        this.a = context;
        this.b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * pushSideChannelQueue(task): hands the notification to the side-channel listener services.
     * The app declares none (they only served Android before 4.3), so nothing receives it.
     */
    public final void c(p0_2 task) {
    }
}
