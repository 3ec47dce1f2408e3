/*
 * Snapshots a channel group's id, name and channel list into final fields at construction. The
 * two-argument constructor chooses the list by SDK level: from API 28 it takes the group's own
 * list and ignores allChannels; below 28 it keeps, in their order, the entries of allChannels
 * whose group id matches. The one-argument constructor passes the group's own list in as
 * allChannels.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * A notification channel group as the app sees it: its id, name and channels. From API 28 the
 * group lists its own channels; below that they are picked from all channels by group id.
 */
public final class ChannelGroupInfo {
    public final String id;
    public final CharSequence name;
    public final List<NotificationChannel> channels;

    public ChannelGroupInfo(NotificationChannelGroup group) {
        this(group, group.getChannels());
    }

    public ChannelGroupInfo(NotificationChannelGroup group, List<NotificationChannel> allChannels) {
        this.id = group.getId();
        this.name = group.getName();
        if (Build.VERSION.SDK_INT >= 28) {
            this.channels = group.getChannels();
        } else {
            List<NotificationChannel> own = new ArrayList<>();
            for (NotificationChannel channel : allChannels) {
                // A channel with no group (getGroup() null) never matches, and calling equals on
                // this.id keeps that case from throwing.
                if (this.id.equals(channel.getGroup())) {
                    own.add(channel);
                }
            }
            this.channels = own;
        }
    }
}
