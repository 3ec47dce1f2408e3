/*
 * Module task with version 71 whose run stores true under the key "st7r" in the "nz67" shared
 * preferences, which are opened in private mode (0).
 */
package app.migration;

import android.content.Context;
import android.content.SharedPreferences;

public final class FlagStore implements ModuleTask {
    public static final FlagStore INSTANCE = new FlagStore();

    @Override
    public final int getVersion() {
        return 71;
    }

    @Override
    public final void run(Context context, TaskRunnable taskRunnable) {
        x7.a_2.j(context, "context");
        SharedPreferences preferences = context.getSharedPreferences("nz67", 0);
        x7.a_2.i(preferences, "getSharedPreferences(...)");
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        preferences.edit().putBoolean("st7r", true).apply();
    }
}
