package app.compat;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's handle on the system notification manager.
 */
public final class ManagerWrapper {
    public final Context context;
    public final NotificationManager notificationManager;

    public ManagerWrapper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
