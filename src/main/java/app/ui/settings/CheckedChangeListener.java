/*
 * Applies a settings switch change according to its code. Code 0 passes the new checked state to
 * AppServices.setPaused, and every other code stores it as a boolean in the preferences
 * AppServices holds. The value is saved with apply, so the in-memory value changes at once and the
 * write to disk happens in the background.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import app.alarm2.AppServices;

/**
 * A switch of the notifications settings, by code: 0 turns the status notices on or off, 1 the
 * full-screen notices.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int code;
    public final AppServices events;

    public CheckedChangeListener(int code, AppServices events) {
        this.code = code;
        this.events = events;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.code) {
            case 0:
                this.events.setPaused(isChecked);
                return;
            default:
                this.events.getPreferences().edit().putBoolean("h3dv", isChecked).apply();
        }
    }
}
