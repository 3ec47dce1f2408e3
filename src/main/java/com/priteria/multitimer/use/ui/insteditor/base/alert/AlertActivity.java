/*
 * Edits the sound, vibration and repeats properties of an alert, reading and returning them as an
 * AlertConfig. The intent's string array under "e4ej" names which properties apply. Sections
 * missing from it are hidden, and collectState fills their defaults: null ringtone, zero duration,
 * false and 0. Initial values come from the saved state if there is one, otherwise from the intent
 * extras, both under "st8c", and onSaveInstanceState writes collectState back under that key. The
 * play menu item toggles a preview, either resetting a running player or starting a new preview
 * tagged with a new request id.
 */
package com.priteria.multitimer.use.ui.insteditor.base.alert;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.d_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.d0_2;

import alert.editor.AlertClickListener;
import alert.editor.AlertResultCallback;

import app.menu.BaseBackActivity;
import app.menu.MenuIconTinter;

import collections.ArrayUtils;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTSoundPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SwitchPropertyView;

import compat.ActionFactory;

import app.callback.AlertConfig;

import contract.PickerContract;

import app.dispatch2.DispatchLambda;

import app.editor.buttons.ResultCallback;

import property.ListBinder;

import records.RecordRef;

import app.sound2.Task;

import app.duration.Duration;

public final class AlertActivity extends BaseBackActivity implements ListBinder {

    public static final int DEFAULT_VALUE = 0;

    /**
     * The two launchers share PickerContract, and their callbacks take 0 for sound and 1 for
     * repeats. These are the same indices the AlertClickListener instances use in onCreate.
     */
    public final d_2 soundPickerLauncher
            = p(new AlertResultCallback(this, 0), new PickerContract());
    public final d_2 repeatsPickerLauncher
            = p(new AlertResultCallback(this, 1), new PickerContract());

    public MTSoundPropertyView soundView;
    public SwitchPropertyView vibrationView;
    public CustomPropertyView repeatsView;

    /**
     * Set to true by any of the three property views through onValueChanged. This class never
     * resets it.
     */
    public boolean changed;

    /**
     * The preview currently playing, if any. playRequestId counts preview requests so each one
     * carries a distinct id.
     */
    public Task player;
    public int playRequestId;

    public AlertActivity() {

    }

    @Override
    public final void onValueChanged(View view) {
        changed = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_editor_alert_activity);

        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        v(toolbar);
        requestFinish();
        n().b(new d0_2(this, 1));

        setTitle(R.string.l7hu);

        soundView = (MTSoundPropertyView) findViewById(R.id.sound_view);
        soundView.setOnValueChangeListener(this);
        soundView.setOnClickListener(new AlertClickListener(this, 0));
        vibrationView = (SwitchPropertyView) findViewById(R.id.vibration_view);
        vibrationView.setOnValueChangeListener(this);
        repeatsView = (CustomPropertyView) findViewById(R.id.repeats_view);
        repeatsView.setDecorator(new DispatchLambda(16, this));
        repeatsView.setOnValueChangeListener(this);
        repeatsView.setOnClickListener(new AlertClickListener(this, 1));

        final String[] requiredProperties;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            requiredProperties = extras.getStringArray("e4ej");
        } else {
            requiredProperties = null;
        }

        final String[] requiredPropertiesL;
        if (requiredProperties != null) {
            requiredPropertiesL = requiredProperties;
        } else {
            // Missing extras or a missing array become an empty array, which hides all three
            // sections.
            requiredPropertiesL = new String[0];
        }

        if (!ArrayUtils.contains(requiredPropertiesL, "sy0b")) {
            findViewById(R.id.sound_section).setVisibility(View.GONE);
        }
        if (!ArrayUtils.contains(requiredPropertiesL, "ko1p")) {
            findViewById(R.id.vibration_section).setVisibility(View.GONE);
        }
        if (!ArrayUtils.contains(requiredPropertiesL, "n2eh")) {
            findViewById(R.id.repeats_section).setVisibility(View.GONE);
        }

        // Saved state is preferred so that edits made before the activity was recreated are kept.
        // On first launch the intent extras supply the starting config.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        final AlertConfig alertConfig;
        if (bundle != null) {
            alertConfig = (AlertConfig) ActionFactory.getParcelable(
                    bundle,
                    "st8c",
                    AlertConfig.class
            );
        } else {
            alertConfig = null;
        }

        // When no config is found, the views start with no ringtone, no vibration and 0.
        soundView.setValue((alertConfig != null) ? alertConfig.getRingtone() : null, false);
        vibrationView.setValue((alertConfig != null) && alertConfig.getVibrate(), false);
        repeatsView.setValue((alertConfig != null) ? alertConfig.getExtraMinutes() : 0, false);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alert_options, menu);
        MenuIconTinter.tintMenu(this, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.play) {
            // A second press while the preview runs stops it and clears the reference, so the next
            // press starts a new preview.
            if ((player != null) && player.running) {
                player.reset();
                player = null;
            } else {
                // The id is incremented before use, so each preview request gets a new value,
                // which is passed to ResultCallback together with the config.
                final int playRequestId = ++this.playRequestId;
                final AlertConfig config = collectState();
                config.playPreview(this, new ResultCallback(playRequestId, this, config));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Any preview is reset when the activity is paused, so playback does not go on in the
        // background.
        if (player != null) {
            player.reset();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("st8c", collectState());
    }

    public final AlertConfig collectState() {
        // The required-property list is read again from the intent on every call, so hidden
        // sections never contribute their view values.
        Bundle extras = getIntent().getExtras();
        final String[] requiredProperties;
        if (extras != null) {
            requiredProperties = extras.getStringArray("e4ej");
        } else {
            requiredProperties = null;
        }
        final String[] requiredPropertiesL;
        if (requiredProperties != null) {
            requiredPropertiesL = requiredProperties;
        } else {
            requiredPropertiesL = new String[0];
        }
        RecordRef ringtone;

        boolean found = ArrayUtils.contains(requiredPropertiesL, "sy0b");
        if (found) {
            ringtone = soundView.getValue();
        } else {
            ringtone = null;
        }

        final Duration duration;
        // The duration comes from the sound view only when sound is required. Both a hidden sound
        // section and a null duration become Duration.ZERO.
        Duration duration1 = ArrayUtils.contains(requiredPropertiesL, "sy0b") ? soundView.getDuration() : null;
        if (duration1 != null) {
            duration = duration1;
        } else {
            duration = Duration.ZERO;
        }

        // The repeats value is read as a Number and narrowed to int.
        return new AlertConfig(
                ringtone,
                duration,
                ArrayUtils.contains(requiredPropertiesL, "ko1p") ? vibrationView.getValue() : false,
                ArrayUtils.contains(requiredPropertiesL, "n2eh") ? ((Number) repeatsView.getValue()).intValue() : 0
        );
    }
}
