/*
 * Stateless static helpers that each wrap one platform call. They cover: channels and builders
 * with fixed ids; a one-shot vibration; keyguard dismissal; registering an exported receiver;
 * setting a configuration's color mode; clipping a canvas; StrictMode detection of unbuffered I/O;
 * and revoking the system UI's read access to a URI.
 */
package app.notification;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.StrictMode;
import android.os.VibrationEffect;

import app.receiver.EventReceiver;

public abstract class NotificationCompat
{
    public static void doNothing()
    {
    }

    public static NotificationChannel createServiceChannel(String name)
    {
        return new NotificationChannel(
                "playcore-assetpacks-service-notification-channel",
                name,
                NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * The builder uses the same fixed id as createServiceChannel; notifications posted on it
     * appear only once a channel with that id has been created.
     */
    public static Notification.Builder createServiceBuilder(Context context)
    {
        return new Notification.Builder(
                context,
                "playcore-assetpacks-service-notification-channel");
    }

    public static NotificationChannel createAvailabilityChannel(String name)
    {
        return new NotificationChannel(
                "com.google.android.gms.availability",
                name,
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel getAvailabilityChannel(
            NotificationManager notificationManager)
    {
        // The platform returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static VibrationEffect createVibrationEffect()
    {
        // The vibration lasts 500 milliseconds at the device's default amplitude.
        return VibrationEffect.createOneShot(
                500L,
                VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void dismissKeyguard(KeyguardManager keyguardManager, Activity activity)
    {
        // With a null callback, the caller gets no report of whether the dismissal succeeded.
        keyguardManager.requestDismissKeyguard(activity, null);
    }

    public static void registerReceiver(Context context, EventReceiver receiver, IntentFilter filter)
    {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver; no sender
        // permission is required, and with a null handler it runs on the main thread.
        context.registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED);
    }

    public static void setColorMode(Configuration configurationCopy, int hdrConfigFromDisplayInfo)
    {
        configurationCopy.colorMode = hdrConfigFromDisplayInfo;
    }

    public static void clipOutRect(Canvas canvas, RectF rect)
    {
        canvas.clipOutRect(rect);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder)
    {
        builder.detectUnbufferedIo();
    }

    public static void revokeSystemUiPermission(Context context, Uri uri)
    {
        // This undoes the read grant made in grantUriPermission2; revokeUriPermission2 calls it
        // only on API 26 and up.
        context.revokeUriPermission("com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
