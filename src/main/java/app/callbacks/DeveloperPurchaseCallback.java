/*
 * Handles a value handed back to a screen. Kind 3 refreshes the developer screen; every other kind
 * writes a wake mode to the settings and shows it on the settings fragment.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.scene.settings.DeveloperActivity;

import kotlin.Unit;
import functions.Consumer;
import app.screen.SettingsStore;
import app.screen.WakeMode;
import app.ui.settings.SettingsFragment;

/**
 * Kind 3: a consume result on the developer screen, which then shows the purchases as they are
 * now. Kind 4: a keep-screen-on mode picked in the settings, which is stored and shown.
 */
public final class DeveloperPurchaseCallback implements Consumer {
    public final int kind;
    public final Object host;

    public DeveloperPurchaseCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object accept(Object value) {
        switch (this.kind) {
            case 3: {
                DeveloperActivity activity = (DeveloperActivity) this.host;
                // The consume result itself is not read; the screen reloads what it shows.
                activity.updatePurchaseDetails();
                return Unit.INSTANCE;
            }
            // Every kind other than 3 lands here, so host must be a SettingsFragment and value a
            // WakeMode.
            default: {
                SettingsFragment fragment = (SettingsFragment) this.host;
                WakeMode mode = (WakeMode) value;
                Context context = fragment.requireContext();
                SettingsStore store = ((ApplicationContext) context.getApplicationContext()).getLazySettings().getValue();
                // loadMode reads the same key, so the board's screen controller takes the new mode
                // at its next update.
                SharedPreferences preferences = (SharedPreferences) store.prefs.getValue();
                // apply() updates the in-memory preferences at once and writes the file in the
                // background, so the new mode is readable right after.
                preferences.edit().putString("p5wf", mode.key).apply();
                fragment.showWakeMode(mode);
                return Unit.INSTANCE;
            }
        }
    }
}
