/*
 * Static pass-throughs to the NotificationChannel members that exist from API 26 on. Each method
 * hands its arguments to the same-named method of the channel, and newChannel returns the channel
 * exactly as the constructor built it. Nothing is kept between calls, and the private constructor
 * leaves the statics as the only way in. Once a channel has been created, the system keeps its
 * user-facing settings, so these setters matter mainly on a channel that has not yet gone through
 * ManagerApi26.createChannel.
 */
package app.compat;

import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;

/**
 * Notification channel calls that exist from API 26 on; callers check the SDK level first.
 */
public final class ChannelApi26 {

    private ChannelApi26() {
    }

    public static NotificationChannel newChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void setDescription(NotificationChannel channel, String description) {
        channel.setDescription(description);
    }

    public static void setGroup(NotificationChannel channel, String groupId) {
        channel.setGroup(groupId);
    }

    public static void setShowBadge(NotificationChannel channel, boolean show) {
        channel.setShowBadge(show);
    }

    public static void setSound(NotificationChannel channel, Uri sound, AudioAttributes attributes) {
        channel.setSound(sound, attributes);
    }

    public static void enableLights(NotificationChannel channel, boolean lights) {
        channel.enableLights(lights);
    }

    public static void setLightColor(NotificationChannel channel, int color) {
        channel.setLightColor(color);
    }

    public static void setVibrationPattern(NotificationChannel channel, long[] pattern) {
        channel.setVibrationPattern(pattern);
    }

    public static void enableVibration(NotificationChannel channel, boolean vibration) {
        channel.enableVibration(vibration);
    }
}
