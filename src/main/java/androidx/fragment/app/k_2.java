/*
 * Shares one class among three unrelated helpers, so which members mean anything depends on the
 * constructor used: s and t cast b to a NotificationChannelManager, while the audio methods touch
 * only usage, contentType and flags. The audio part is fluent: m and B return this, and a copies
 * the current values into a new AudioAttributesImplBase.
 */
package androidx.fragment.app;

import android.os.Build;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplBase;

import app.compat.ChannelGroupInfo;
import app.compat.ChannelInfo;
import app.notification.NotificationChannelManager;

/**
 * Three small helpers under one name, told apart by the constructor:
 * <ul>
 * <li>k_2() holds one value in b (TransactionalHistory keeps its change queue there);</li>
 * <li>k_2(owner) removes platform notification channels and groups for a
 * NotificationChannelManager held in b (s: a channel, t: a group);</li>
 * <li>k_2(kind) builds audio attributes before API 26 (kind 19 in the alert player): m sets the
 * usage, B marks the content as sonification, a builds them. AttributesBuilderApi26 builds
 * platform-backed ones from API 26.</li>
 * </ul>
 */
public class k_2 {
    public Object b;
    public final int kind;

    /** Audio attributes being built. */
    public int usage = AudioAttributesCompat.USAGE_UNKNOWN;
    public int contentType = AudioAttributesCompat.CONTENT_TYPE_UNKNOWN;
    /**
     * Nothing in this class sets flags, so built attributes carry 0 unless a caller assigns it.
     */
    public int flags;

    public k_2() {
        this.kind = 0;
    }

    public k_2(Object owner) {
        this.kind = 0;
        this.b = owner;
    }

    /**
     * b stays null with this constructor, so s and t need an instance made with an owner.
     */
    public k_2(int kind) {
        this.kind = kind;
    }

    // ---- notification channels ----

    /** Removes the platform channel (API 26 and later; there are none before). */
    public final void s(ChannelInfo channel) {
        // deleteNotificationChannel exists only from API 26, so older devices never reach it.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationChannelManager) this.b).notificationCompat.notificationManager.deleteNotificationChannel(channel.id);
        }
    }

    /** Removes the platform channel group with its channels (API 26 and later). */
    public final void t(ChannelGroupInfo group) {
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationChannelManager) this.b).notificationCompat.notificationManager.deleteNotificationChannelGroup(group.id);
        }
    }

    // ---- audio attributes ----

    /** The usage (AudioAttributesCompat.USAGE_*, e.g. 4 for an alarm). */
    public k_2 m(int usage) {
        // Example: new k_2(19).m(4).B().a() builds alarm-usage sonification attributes.
        this.usage = usage;
        return this;
    }

    /** The content is a sonification (an alarm or notification sound, not media or speech). */
    public k_2 B() {
        this.contentType = AudioAttributesCompat.CONTENT_TYPE_SONIFICATION;
        return this;
    }

    /** The attributes built so far; the stream type follows from the usage. */
    public AudioAttributesImpl a() {
        // Each call builds a new instance, so m or B calls made afterwards do not change
        // attributes already returned.
        AudioAttributesImplBase impl = new AudioAttributesImplBase();
        impl.mUsage = this.usage;
        impl.mContentType = this.contentType;
        impl.mFlags = this.flags;
        impl.mLegacyStream = -1;
        return impl;
    }
}
