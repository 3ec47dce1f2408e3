/*
 * Builds the initial single-widget RemoteViews from w_single_widget_init and wires config_button
 * to the PendingIntent from createPendingIntent, so appWidgetId must be set before buildViews is
 * called.
 */
package app.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.priteria.multitimer.R;

public final class SingleWidget extends WidgetBuilder {

    @Override
    public final RemoteViews buildViews() {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.w_single_widget_init);
        PendingIntent createPendingIntent = createPendingIntent();
        int i1 = R.id.config_button;
        views.setOnClickPendingIntent(i1, createPendingIntent);
        return views;
    }

    public SingleWidget(Context context, String name) {
        super(context, name);
    }
}
