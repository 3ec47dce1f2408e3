/*
 * Captures a channel's id and sound once, at construction, in final fields, so later changes to
 * the channel do not show here; it needs API 26 or later.
 */
package app.compat;

import android.app.NotificationChannel;
import android.net.Uri;

import androidx.annotation.RequiresApi;

/**
 * The id and sound of a platform notification channel (as androidx NotificationChannelCompat
 * reads them from a NotificationChannel, API 26 and later).
 */
public final class ChannelInfo {
    public final String id;
    public final Uri sound;

    @RequiresApi(26)
    public ChannelInfo(NotificationChannel channel) {
        this.id = channel.getId();
        this.sound = channel.getSound();
    }
}
