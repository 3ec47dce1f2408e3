/*
 * Contract for a versioned task that runs with a context and a TaskRunnable.
 */
package app.migration;

import android.content.Context;

import org.json.JSONException;

public interface ModuleTask {
    int getVersion();

    void run(Context context, TaskRunnable taskRunnable) throws JSONException;
}
