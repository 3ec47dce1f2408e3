/*
 * Shared base for the channel managers: it holds the context and a SessionEventHandler that
 * subclasses use to find, save and delete stored channel records. It also manages access to a
 * channel's sound URI. When a channel is created, read access is granted to the system UI package.
 * When a channel is removed, that access is revoked, but only on API 26 and up. Both apply only to
 * URIs whose authority starts with this app's package name. removeTimerChannels reads the stored
 * alert list and deletes every record except two fixed codes.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.analytics2.SessionEventHandler;
import app.log.AppLogger;
import app.log.LogLevel;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Objects;

import android.content.SharedPreferences;

import app.channels.Alert;
import app.channels.AlertList;
import app.rd.RDObject;
import app.rd.RdStore;
import kotlin.Unit;
import org.json.JSONException;
import org.json.JSONObject;
import timer2.RDReader;

public abstract class ChannelManagerBase
{
    public final SessionEventHandler callback;
    public final Context context;

    public ChannelManagerBase(Context context)
    {
        this.context = context;
        // The handler is given this manager; the subclasses route their record lookups, saves and
        // deletions through it.
        this.callback = new SessionEventHandler(14, this);
    }

    public final void grantUriPermission2(Uri uri)
    {
        // A URI without an authority throws NullPointerException here instead of being skipped.
        String authority = Objects.requireNonNull(uri.getAuthority());
        String packageName = this.context.getPackageName();
        // only URIs served by this app's own providers
        if (StringUtils.regionMatches(0, 0, packageName.length(), authority, packageName, true))
        {
            AppLogger.log("Notification", null, "grantUriPermission(" + uri + ")", null, LogLevel.VERBOSE);
            // Read-only access is given to the system UI process so it can open the content behind
            // the URI; URIs from other authorities get no grant and no log line.
            this.context.grantUriPermission("com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public final void revokeUriPermission2(Uri uri)
    {
        String authority = Objects.requireNonNull(uri.getAuthority());
        String packageName = this.context.getPackageName();
        // only URIs served by this app's own providers
        if (StringUtils.regionMatches(0, 0, packageName.length(), authority, packageName, true))
        {
            AppLogger.log("Notification", null, "revokeUriPermission(" + uri + ")", null, LogLevel.VERBOSE);

            // Below API 26 the revoke is logged but not performed.
            if (Build.VERSION.SDK_INT >= 26)
            {
                NotificationCompat.revokeSystemUiPermission(this.context, uri);
            }
        }
    }

    /**
     * Drops the stored channel records of single timers, every record but the alarm and status
     * channels ("e1jo", "x78m"); syncChannels then removes their platform channels. Runs as a
     * desktop update, with the timers' store as argument.
     */
    public final Object removeTimerChannels(Object timers) throws JSONException
    {
        // The list lives as JSON under key "t2iz" in preferences file "h1tf"; if nothing has been
        // stored yet, there is nothing to delete and the method returns at once.
        SharedPreferences pref = this.context.getSharedPreferences("h1tf", 0);
        String json = pref.getString("t2iz", null);
        if (json == null)
        {
            return Unit.INSTANCE;
        }
        // The JSON is parsed into a record tree and decoded by AlertList's serializer into the
        // list of stored alerts.
        AlertList list = (AlertList) AlertList.DEFAULT_LIST.serializer().b(new RdStore((RDObject) RDReader.parse(new JSONObject(json), "")));
        for (Object item : new ArrayList<Object>(list.alerts))
        {
            String code = ((Alert) item).code;
            // For example, codes "e1jo" and "x78m" survive, while any other code, such as one
            // record per timer, is passed to deleteChannelRecord.
            if (!code.equals("e1jo") && !code.equals("x78m"))
            {
                this.callback.deleteChannelRecord(code);
            }
        }
        // Unit.INSTANCE is returned on both paths, so a Kotlin caller sees a Unit result.
        return Unit.INSTANCE;
    }
}
