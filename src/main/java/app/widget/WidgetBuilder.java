/*
 * Base for building app-widget RemoteViews: subclasses supply buildViews, and createPendingIntent
 * gives them an intent that opens AWSingleActivity for this widget. The id and size bounds are
 * plain public fields with no setter here.
 */
package app.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.priteria.multitimer.use.appwidget.AWSingleActivity;

import util.Checks;

public abstract class WidgetBuilder {

    /**
     * Stays 0 until assigned, and createPendingIntent reads it on each call.
     */
    public int appWidgetId;

    public int minWidth;

    public int minHeight;

    public int maxWidth;

    public int maxHeight;

    public final String name;

    public final Context context;

    public WidgetBuilder(Context context, String name) {
        Checks.checkParameter(context, "context");
        this.name = name;
        this.context = context;
    }

    public abstract RemoteViews buildViews();

    public final PendingIntent createPendingIntent() {
        Intent intent = new Intent("z9ar", null, this.context, AWSingleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("appWidgetId", appWidgetId);
        // appWidgetId serves as both the extra and the request code, so each widget id gets its
        // own PendingIntent instead of sharing another widget's; the flag value is chosen by SDK
        // level, with level 23 and above using a different one.
        PendingIntent activity = PendingIntent.getActivity(this.context, appWidgetId, intent, Build.VERSION.SDK_INT >= 23 ? 201326592 : 134217728);
        Checks.checkExpressionValue(activity, "getActivity(...)");
        return activity;
    }
}
