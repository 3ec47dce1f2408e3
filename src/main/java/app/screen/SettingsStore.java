/*
 * Reads the persisted WakeMode from a SharedPreferences file that PrefsProvider opens on first
 * access through the LazyValue. loadMode returns WakeMode.DEFAULT when no key is stored, maps a
 * stored key through WakeMode.byKey, and refuses a key with no matching mode.
 */
package app.screen;

import entries.EntryList;

import android.content.Context;
import android.content.SharedPreferences;

import app.job.ArgsBuilder;

import com.priteria.multitimer.app.ApplicationContext;

import util.Checks;

import lazy.LazyValue;

public final class SettingsStore {
    public final Context context;
    public final EntryList lock;
    public final LazyValue prefs;


    public SettingsStore(ApplicationContext applicationContext) {
        Checks.checkParam(applicationContext, "context");
        this.context = applicationContext;
        this.lock = new EntryList(0);
        PrefsProvider provider = new PrefsProvider(this);
        this.prefs = new LazyValue(provider);
    }

    public final WakeMode loadMode() {
        Object value = this.prefs.getValue();
        Checks.checkNotNull(value, "getValue(...)");
        String key = ((SharedPreferences) value).getString("p5wf", null);
        if (key == null) {
            // A missing key yields SYSTEM_SETTINGS.
            return WakeMode.DEFAULT;
        }
        WakeMode mode = (WakeMode) WakeMode.byKey.get(key);
        if (mode == null) {
            // If fail returns, throw null raises a NullPointerException, so an unknown key never
            // produces a mode.
            ArgsBuilder.fail(key, "yz8k");
            throw null;
        }
        return mode;
    }
}
