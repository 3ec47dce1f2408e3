/*
 * Contract for an icon entry: a name, a load reported through a callback, and a view for display.
 */
package app.icon;

import android.content.Context;
import android.view.View;

import app.migration.ActionCallback;

public interface IconItem {
    String getName();

    void loadInto(Context context, ActionCallback callback);

    View createView(Context context);
}
