/*
 * Settings screen with three switches, each stored as a boolean in the same SharedPreferences file
 * and written back by a SwitchPreferenceListener that is told which switch it serves by the index
 * 0, 1 or 2.
 */
package com.priteria.multitimer.use.ui.scene.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import common.BaseActivity;

import com.priteria.multitimer.R;

import prefs.SwitchPreferenceListener;

public final class ExtraSettingsActivity extends BaseActivity {
    /**
     * Equals Context.MODE_PRIVATE, so the preference file is private to the app.
     */
    public static final int PRIVATE_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_settings_extra_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        enableBackNavigation();

        setTitle(getString(R.string.qyx5));

        {
            View v = findViewById(R.id.double_tap_switch);
            CompoundButton switch_ = (CompoundButton) v;
            // The first switch defaults to on when nothing is stored.
            SharedPreferences pref = getSharedPreferences("ei4h", PRIVATE_MODE);
            boolean enabled = pref.getBoolean("y5gz", true);
            switch_.setChecked(enabled);

            // The listener is attached only after setChecked, so loading the stored value does not
            // fire it and write the value back.
            View v1 = findViewById(R.id.double_tap_switch);
            ((CompoundButton) v1).setOnCheckedChangeListener(new SwitchPreferenceListener(this, 0));
        }
        {
            View v = findViewById(R.id.wait_animation_switch);
            CompoundButton switch_ = (CompoundButton) v;
            SharedPreferences pref = getSharedPreferences("ei4h", PRIVATE_MODE);
            // This switch is inverted: it shows checked while the stored flag is false, which is
            // also the default.
            boolean enabled = !pref.getBoolean("w8an", false);
            switch_.setChecked(enabled);

            View view1 = findViewById(R.id.wait_animation_switch);
            ((CompoundButton) view1).setOnCheckedChangeListener(new SwitchPreferenceListener(this, 1));
        }
        {
            View v1 = findViewById(R.id.quick_timer_name_switch);
            CompoundButton switch_ = (CompoundButton) v1;
            SharedPreferences pref = getSharedPreferences("ei4h", PRIVATE_MODE);
            // Off by default.
            boolean enabled = pref.getBoolean("i9in", false);
            switch_.setChecked(enabled);

            View view1 = findViewById(R.id.quick_timer_name_switch);
            ((CompoundButton) view1).setOnCheckedChangeListener(new SwitchPreferenceListener(this, 2));
        }
    }
}
