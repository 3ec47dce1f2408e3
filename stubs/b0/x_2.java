// Stand-in for androidx.core.app.NotificationCompat.Builder (minified name used by the code).
// The code writes the builder's fields directly; a() hands them to the real builder and builds.
package b0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

public final class x_2 {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** mNotification: icon, ticker, sound, when, delete intent and flags go here. */
    public final Notification r = new Notification();
    /** mActions */
    public final ArrayList<NotificationCompat.Action> b = new ArrayList<>();
    /** mContentTitle */
    public CharSequence e;
    /** mContentText */
    public CharSequence f;
    /** mContentIntent */
    public PendingIntent g;
    /** mFullScreenIntent */
    public PendingIntent h;
    /** mPriority */
    public int i;
    /** mShowWhen */
    public boolean j = true;
    /** mCategory */
    public String m;
    /** mVisibility */
    public int o;

    public x_2(Context context, CharSequence channelId) {
        this.context = context;
        this.channelId = channelId == null ? null : channelId.toString();
    }

    /** limitCharSequenceLength(cs): null stays null, longer text is cut to 5120 characters. */
    public static CharSequence b(CharSequence cs) {
        if (cs == null) return cs;
        if (cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            cs = cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }

    /** setFlag(mask, value) on the notification. */
    public final void c(int mask, boolean value) {
        if (value) {
            r.flags |= mask;
        } else {
            r.flags &= ~mask;
        }
    }

    /** build() */
    public final Notification a() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(r.icon);
        builder.setTicker(r.tickerText);
        builder.setVisibility(o);
        builder.setPriority(i);
        builder.setCategory(m);
        builder.setContentTitle(e);
        builder.setContentText(f);
        builder.setShowWhen(j);
        builder.setWhen(r.when);
        builder.setContentIntent(g);
        if (h != null) {
            builder.setFullScreenIntent(h, (r.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        }
        builder.setDeleteIntent(r.deleteIntent);
        for (NotificationCompat.Action action : b) {
            builder.addAction(action);
        }
        // Fields of r not copied above, such as vibrate, lights, defaults or icon level, are lost,
        // while the library's builder builds from all of these notification fields.
        Notification notification = builder.build();
        notification.flags |= r.flags;
        if (r.sound != null) {
            notification.sound = r.sound;
            notification.audioStreamType = r.audioStreamType;
            notification.audioAttributes = r.audioAttributes;
        }
        return notification;
    }
}
