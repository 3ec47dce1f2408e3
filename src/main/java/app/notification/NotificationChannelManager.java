/*
 * Channel manager that mirrors stored records onto platform notification channels. Each change is
 * applied first to the stored record through callback and then to the platform, which is reached
 * through helper.b and its ManagerWrapper. The platform part runs only when SDK_INT is 26 or
 * higher. createChannel replaces any record under a code with a new one whose title is a fresh
 * random UUID, so every create gives the platform channel a new id. syncChannels first handles
 * platform groups and then platform channels, and hands on each one whose id matches no stored
 * title. Sound URI grants follow the records: granted on create, revoked on delete.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.datastore.preferences.protobuf.s1_2;
import androidx.fragment.app.k_2;

import app.channels.Alert;
import app.channels.ChannelType;
import app.compat.ChannelApi26;
import app.compat.ChannelGroupInfo;
import app.compat.ChannelInfo;
import app.compat.ManagerApi26;
import app.compat.ManagerWrapper;
import app.events2.Duration;
import app.log.AppLogger;
import app.log.LogLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

/**
 * Keeps stored records and platform channels in step; a record's title is the platform
 * channel id and group id.
 */
public final class NotificationChannelManager extends ChannelManagerBase implements ChannelOperations
{
    /**
     * Its notificationManager field is what every ManagerApi26 call in this class reads.
     */
    public final ManagerWrapper notificationCompat;
    /**
     * helper is built with this manager, and the code reaches the manager again by casting
     * helper.b to this class; ChannelInfo values are passed to helper.s and ChannelGroupInfo
     * values to helper.t.
     */
    public final k_2 helper;
    public final Duration store;

    public NotificationChannelManager(Context context)
    {
        super(context);

        this.notificationCompat = new ManagerWrapper(this.context);
        this.helper = new k_2(this);
        this.store = new Duration(19);
    }

    @Override
    public void syncChannels() throws JSONException
    {
        ManagerWrapper groupManager = ((NotificationChannelManager) this.helper.b).notificationCompat;
        List<ChannelGroupInfo> groups;
        if (Build.VERSION.SDK_INT >= 26)
        {
            List<NotificationChannelGroup> platformGroups = ManagerApi26.getChannelGroups(groupManager.notificationManager);
            if (!platformGroups.isEmpty())
            {
                // Below API 28 all channels are fetched once and given to each ChannelGroupInfo;
                // from 28 on each ChannelGroupInfo is built from its group alone and this list
                // stays empty.
                List<NotificationChannel> allChannels = Build.VERSION.SDK_INT >= 28
                        ? Collections.emptyList()
                        : ManagerApi26.getChannels(groupManager.notificationManager);
                groups = new ArrayList<>(platformGroups.size());
                for (NotificationChannelGroup group : platformGroups)
                {
                    groups.add(Build.VERSION.SDK_INT >= 28
                            ? new ChannelGroupInfo(group)
                            : new ChannelGroupInfo(group, allChannels));
                }
            }
            else
            {
                groups = Collections.emptyList();
            }
        }
        else
        {
            // Below API 26 there are no platform groups, so the loop below does nothing.
            groups = Collections.emptyList();
        }

        // удалить каналы, которые больше не используются
        for (ChannelGroupInfo group : groups)
        {
            // Platform groups are matched by id through findChannelByName (the record's title), not by code.
            if (this.callback.findChannelByName(group.id) == null)
            {
                this.helper.t(group);
            }
        }

        ManagerWrapper channelManager = ((NotificationChannelManager) this.helper.b).notificationCompat;
        List<ChannelInfo> channels;
        if (Build.VERSION.SDK_INT >= 26)
        {
            List<NotificationChannel> platformChannels = ManagerApi26.getChannels(channelManager.notificationManager);
            if (!platformChannels.isEmpty())
            {
                channels = new ArrayList<>(platformChannels.size());
                for (NotificationChannel channel : platformChannels)
                {
                    channels.add(new ChannelInfo(channel));
                }
            }
            else
            {
                channels = Collections.emptyList();
            }
        }
        else
        {
            channels = Collections.emptyList();
        }

        // For example, a platform channel whose id is the title of a stored record is kept, while
        // a channel left from an earlier create, whose UUID no longer matches any record, goes to
        // helper.s and has its sound grant revoked.
        for (ChannelInfo channel : channels)
        {
            if (this.callback.findChannelByName(channel.id) == null)
            {
                this.helper.s(channel);
                Uri sound = channel.sound;
                if (sound != null)
                {
                    this.revokeUriPermission2(sound);
                }
            }
        }
    }

    @Override
    public Uri getChannelUri(String channelId)
    {
        // Lookup is by code; a code with no record gives null.
        Alert alert = this.callback.findChannelByCode(channelId);
        if (alert != null)
        {
            return alert.uri;
        }

        return null;
    }

    @Override
    public boolean hasGroup(String id)
    {
        Alert alert = this.callback.findChannelByCode(id);
        if (alert != null)
        {
            // The stored title is used as the platform group id.
            return ((NotificationChannelManager) this.helper.b).notificationCompat.getChannelGroup(alert.title) != null;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void createChannel(String channelCode, String channelName, ChannelType channelType) throws JSONException
    {
        // An existing record under this code is removed first; its platform channel, looked up by
        // the old title, is handed to helper.s and its sound grant is revoked before the new
        // record is saved.
        Alert removed = this.callback.deleteChannelRecord(channelCode);
        if (removed != null)
        {
            ManagerWrapper oldManager = ((NotificationChannelManager) this.helper.b).notificationCompat;
            ChannelInfo oldChannel = null;
            if (Build.VERSION.SDK_INT >= 26)
            {
                NotificationChannel platformChannel = ManagerApi26.getChannel(oldManager.notificationManager, removed.title);
                if (platformChannel != null)
                {
                    oldChannel = new ChannelInfo(platformChannel);
                }
            }
            if (oldChannel != null)
            {
                this.helper.s(oldChannel);
            }
            Uri oldUri = removed.uri;
            if (oldUri != null)
            {
                this.revokeUriPermission2(oldUri);
            }
        }

        // The random UUID becomes the title, and therefore the platform channel id used by every
        // later lookup for this code.
        Alert newChannel = new Alert(channelCode, UUID.randomUUID().toString(), null);
        this.callback.saveChannelRecord(newChannel);
        // Only the display name gets this fallback; the channel id is always the UUID.
        if (channelName.length() == 0)
        {
            channelName = "???";
        }

        String channelId = newChannel.title;
        int importance;
        // Ordinal 0 maps to high importance and ordinal 1 to low importance; any other ordinal
        // throws before a platform channel is created, but after the new record has been saved.
        switch (channelType.ordinal())
        {
            case 0:
                importance = NotificationManager.IMPORTANCE_HIGH;
                break;
            case 1:
                importance = NotificationManager.IMPORTANCE_LOW;
                break;
            default:
                throw new s1_2(0);
        }

        // These attributes go with a null sound in setSound, so the channel plays no sound.
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(10).setContentType(4).build();
        Uri defaultSound = Settings.System.DEFAULT_NOTIFICATION_URI;
        AudioAttributes defaultAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
        AppLogger.log("Notification", null, "create channel: " + channelName + "(" + channelId + "), null, false", null, LogLevel.INFO);

        ManagerWrapper manager = ((NotificationChannelManager) this.helper.b).notificationCompat;
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= 26)
        {
            // The channel is built with no description, no group, badges on, lights off and
            // vibration off.
            channel = ChannelApi26.newChannel(channelId, channelName, importance);
            ChannelApi26.setDescription(channel, null);
            ChannelApi26.setGroup(channel, null);
            ChannelApi26.setShowBadge(channel, true);
            ChannelApi26.setSound(channel, null, attributes);
            ChannelApi26.enableLights(channel, false);
            ChannelApi26.setLightColor(channel, 0);
            ChannelApi26.setVibrationPattern(channel, null);
            ChannelApi26.enableVibration(channel, false);
        }
        // Below API 26 only the stored record exists.
        if (Build.VERSION.SDK_INT >= 26)
        {
            ManagerApi26.createChannel(manager.notificationManager, channel);
        }

        // A grant follows only when the new record carries a URI.
        Uri uri = newChannel.uri;
        if (uri != null)
        {
            this.grantUriPermission2(uri);
        }
    }

    @Override
    public void deleteGroup(String id) throws JSONException
    {
        // An unknown code returns without touching the platform; otherwise the platform group is
        // looked up by the removed record's title.
        Alert alert = this.callback.deleteChannelRecord(id);
        if (alert == null)
        {
            return;
        }

        ChannelGroupInfo group = ((NotificationChannelManager) this.helper.b).notificationCompat.getChannelGroup(alert.title);
        if (group != null)
        {
            this.helper.t(group);
        }
    }

    @Override
    public void deleteChannel(String channelId) throws JSONException
    {
        // The record is removed first; the platform channel with the record's title is then handed
        // to helper.s, and the record's sound grant is revoked.
        Alert alert = this.callback.deleteChannelRecord(channelId);
        if (alert == null)
        {
            return;
        }

        ManagerWrapper manager = ((NotificationChannelManager) this.helper.b).notificationCompat;
        ChannelInfo channel = null;
        if (Build.VERSION.SDK_INT >= 26)
        {
            NotificationChannel platformChannel = ManagerApi26.getChannel(manager.notificationManager, alert.title);
            if (platformChannel != null)
            {
                channel = new ChannelInfo(platformChannel);
            }
        }
        if (channel != null)
        {
            this.helper.s(channel);
        }

        Uri uri = alert.uri;
        if (uri != null)
        {
            this.revokeUriPermission2(uri);
        }
    }

    @Override
    public String getChannelName(String channelId)
    {
        // This returns the stored title, which is the UUID channel id and not the display name
        // passed to createChannel.
        Alert alert = this.callback.findChannelByCode(channelId);
        if (alert != null)
        {
            return alert.title;
        }

        return null;
    }

    @Override
    public boolean hasChannel(String id)
    {
        // The result is true only when a record exists and a platform channel with its title
        // exists, so below API 26 it is always false, even when a record exists.
        Alert alert = this.callback.findChannelByCode(id);
        if (alert == null)
        {
            return false;
        }

        ManagerWrapper manager = ((NotificationChannelManager) this.helper.b).notificationCompat;
        ChannelInfo channel = null;
        if (Build.VERSION.SDK_INT >= 26)
        {
            NotificationChannel platformChannel = ManagerApi26.getChannel(manager.notificationManager, alert.title);
            if (platformChannel != null)
            {
                channel = new ChannelInfo(platformChannel);
            }
        }

        return channel != null;
    }
}
