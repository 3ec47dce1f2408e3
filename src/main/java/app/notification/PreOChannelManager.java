/*
 * Record-only channel manager: every operation works on stored records through callback, and
 * platform channels are never touched. syncChannels does nothing. hasGroup and hasChannel return
 * true whenever a record exists under the code. createChannel ignores the name and type and only
 * replaces the record with one titled by a new random UUID, while moving the sound grant from the
 * old record's URI to the new one's.
 */
package app.notification;

import android.content.Context;
import android.net.Uri;

import app.channels.Alert;
import app.channels.ChannelType;

import java.util.UUID;

import org.json.JSONException;

public final class PreOChannelManager extends ChannelManagerBase implements ChannelOperations
{
    @Override
    public void syncChannels()
    {
    }

    @Override
    public Uri getChannelUri(String channelId)
    {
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
        return this.callback.findChannelByCode(id) != null;
    }

    @Override
    public void createChannel(String id, String channelName, ChannelType channelType) throws JSONException
    {
        // The old record's sound grant is revoked before the replacement record is saved.
        Alert removed = this.callback.deleteChannelRecord(id);
        if (removed != null)
        {
            Uri oldUri = removed.uri;
            if (oldUri != null)
            {
                this.revokeUriPermission2(oldUri);
            }
        }

        Alert alert = new Alert(id, UUID.randomUUID().toString(), null);
        this.callback.saveChannelRecord(alert);
        Uri uri = alert.uri;
        if (uri != null)
        {
            this.grantUriPermission2(uri);
        }
    }

    @Override
    public void deleteGroup(String id) throws JSONException
    {
        // The removed record is discarded here, so unlike in deleteChannel, no sound grant is
        // revoked.
        this.callback.deleteChannelRecord(id);
    }

    @Override
    public void deleteChannel(String channelId) throws JSONException
    {
        Alert alert = this.callback.deleteChannelRecord(channelId);
        if (alert == null)
        {
            return;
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
        return this.callback.findChannelByCode(id) != null;
    }

    public PreOChannelManager(Context context)
    {
        super(context);
    }
}
