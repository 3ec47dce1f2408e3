/*
 * Static pass-throughs to NotificationManager's API 26 channel calls, each returning the manager's
 * answer unchanged. ManagerWrapper uses getChannelGroups and getChannels for its API 26 and 27
 * group lookup. The class holds no state and cannot be instantiated.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;

import java.util.List;

/**
 * Notification manager calls that exist from API 26 on; callers check the SDK level first.
 */
public final class ManagerApi26 {

    private ManagerApi26() {
    }

    public static void createChannel(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }

    /**
     * Returns null when no channel has this id.
     */
    public static NotificationChannel getChannel(NotificationManager manager, String channelId) {
        return manager.getNotificationChannel(channelId);
    }

    public static List<NotificationChannel> getChannels(NotificationManager manager) {
        return manager.getNotificationChannels();
    }

    public static List<NotificationChannelGroup> getChannelGroups(NotificationManager manager) {
        return manager.getNotificationChannelGroups();
    }
}
