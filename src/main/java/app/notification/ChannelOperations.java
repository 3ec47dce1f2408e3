/*
 * Contract shared by both managers: create, delete and query channels and groups by code, read a
 * channel's stored sound URI and title, and bring platform channels in line with stored records.
 */
package app.notification;

import android.net.Uri;

import app.channels.ChannelType;

import org.json.JSONException;

public interface ChannelOperations
{
    void syncChannels() throws JSONException;

    Uri getChannelUri(String channelId);

    boolean hasGroup(String id);

    void createChannel(String id, String channelName, ChannelType channelType)
            throws JSONException;

    void deleteGroup(String id) throws JSONException;

    void deleteChannel(String channelId) throws JSONException;

    String getChannelName(String channelId);

    boolean hasChannel(String id);
}
