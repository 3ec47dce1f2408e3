/*
 * Saves the seek bar position to the silencer's preferences each time the user moves it. Changes
 * made from code arrive with fromUser false and are ignored, so showing a stored value never
 * writes it back. The touch start and stop callbacks do nothing.
 */
package app.ui.settings;

import android.widget.SeekBar;

import com.priteria.multitimer.use.ui.scene.settings.NotificationsActivity;

import app.sound2.AudioSilencer;

/**
 * The session volume bar of the notifications screen: a value the user sets is stored as the
 * silencer's threshold ("th2m"), which getSavedThreshold then reports.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioSilencer silencer;
    public final NotificationsActivity activity;

    public SeekBarListener(AudioSilencer silencer, NotificationsActivity activity) {
        this.silencer = silencer;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        // Each step of a drag is written with apply, so the last position reached is the value
        // that stays stored.
        this.silencer.getPrefs().edit().putInt("th2m", progress).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
