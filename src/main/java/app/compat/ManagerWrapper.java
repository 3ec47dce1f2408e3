/*
 * Holds a context and the NotificationManager looked up from it once, at construction, and finds
 * channel groups by id. getChannelGroup picks its path by SDK level: a direct lookup from API 28,
 * a scan of all groups on API 26 and 27, and null below that.
 */
package app.compat;

import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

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

    /**
     * The platform group with this id, or null when there is none (always null below API 26).
     */
    public ChannelGroupInfo getChannelGroup(String id) {
        if (Build.VERSION.SDK_INT >= 28) {
            NotificationChannelGroup group = notificationManager.getNotificationChannelGroup(id);
            return group == null ? null : new ChannelGroupInfo(group);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // The first group whose id matches wins; its channels are filtered from the full
            // channel list, because ChannelGroupInfo cannot read them from the group below API 28.
            for (NotificationChannelGroup group : ManagerApi26.getChannelGroups(notificationManager)) {
                if (group.getId().equals(id)) {
                    return new ChannelGroupInfo(group, ManagerApi26.getChannels(notificationManager));
                }
            }
        }
        return null;
    }
}
