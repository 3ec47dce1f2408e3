/*
 * Static helpers for the keep-screen-on setting: modes lists every WakeMode in declaration order,
 * and label maps a mode to its localized string.
 */
package app.ui.settings;

import android.content.Context;

import com.priteria.multitimer.R;

import java.util.Arrays;
import java.util.List;

import app.screen.WakeMode;

/**
 * The keep-screen-on modes in the order the settings popup lists them, and their labels.
 */
public final class WakeModeLabels {
    /**
     * Arrays.asList returns a fixed-size list, so entries cannot be added to modes or removed from
     * it.
     */
    public static final List<WakeMode> modes = Arrays.asList(WakeMode.values());

    private WakeModeLabels() {
    }

    public static String label(Context context, WakeMode mode) {
        switch (mode) {
            case IF_ACTIVE_APP:
                return context.getString(R.string.wake_mode_if_active_app);
            case IF_ACTIVE_TIMERS:
                return context.getString(R.string.wake_mode_if_active_timers);
            // Every mode other than the two above shows the system-settings label. A null mode
            // throws NullPointerException at the switch.
            default:
                return context.getString(R.string.wake_mode_system_settings);
        }
    }
}
