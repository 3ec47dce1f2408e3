/*
 * Supplies the private SharedPreferences file for SettingsStore, which wraps this provider in a
 * LazyValue so the file is opened on first use.
 */
package app.screen;

import functions.Action;

import lambdas.BaseCallback;

public final class PrefsProvider extends BaseCallback implements Action {
    public final SettingsStore owner;

    public PrefsProvider(SettingsStore settingsStore) {
        super(0);
        this.owner = settingsStore;
    }

    @Override
    public final Object invoke() {
        // Mode 0 is Context.MODE_PRIVATE.
        return this.owner.context.getSharedPreferences("cz5w", 0);
    }
}
