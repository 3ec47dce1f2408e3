/*
 * Mutable holder for one notification's content, filled field by field and then read by the
 * notifier. Every field but context is public and writable, so one instance can be updated and
 * shown again.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;

import java.util.List;

import app.alarm3.AlarmKind;
import app.alarm3.PendingAlarm;

import collections.EmptyList;

import util.Checks;

/**
 * What one notification shows: its kind (which picks the channel), title, text, time, action
 * buttons (PendingAlarms) and intents. TimerNotifier builds the platform notification from it and
 * keeps that builder here, so a notice shown again (as a running time is refreshed) reuses it.
 */
public final class NotificationBuilder {
    public final Context context;
    public AlarmKind kind;
    /** The platform builder TimerNotifier made on the first show. */
    public b0.x_2 builder;
    public CharSequence title;
    public CharSequence text;
    /** The time the notification shows, or null for none. */
    public Long time;
    /**
     * Starts as an empty list, so code reading actions can iterate it without a null check even
     * when no buttons are set.
     */
    public List<PendingAlarm> actions = EmptyList.INSTANCE;
    /** The intent a tap on the notification sends. */
    public PendingIntent intent;
    public PendingIntent fullScreenIntent;
    public PendingIntent deleteIntent;
    public boolean autoCancel;
    public boolean alert;
    public Object icon;
    public Object extra;

    public NotificationBuilder(Context context) {
        Checks.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Replaces the whole list. The given list itself is kept, not copied, so later changes to it
     * show here.
     */
    public final void setActions(List actions) {
        Checks.checkNotNullParameter(actions, "actions");
        this.actions = actions;
    }

    public final Long getWhenMillis() {
        return this.time;
    }

    public final PendingIntent getContentIntent() {
        return this.intent;
    }
}
