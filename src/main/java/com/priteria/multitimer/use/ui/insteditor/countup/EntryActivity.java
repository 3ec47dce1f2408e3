/*
 * Edits a single TimerRecord: a duration, a sound reference and an optional override duration read
 * from the sound view. onCreate reads the display format from the intent through COMPANION. It
 * then restores the record from saved state or the intent under key "mq4m", falling back to an
 * empty entry. Any value change from either view sets modified. onSaveInstanceState stores
 * buildValue under the same key.
 */
package com.priteria.multitimer.use.ui.insteditor.countup;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.d_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.d0_2;

import com.google.android.material.datepicker.l_2;
import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.EditDurationPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTSoundPropertyView;

import app.menu.BaseBackActivity;

import callbacks.ActivityResultHandler;

import compat.ActionFactory;

import contract.PickerContract;

import app.duration.Duration;
import app.duration.DurationFormat;
import app.duration.TimeUnit2;

import app.editor3.IntervalEditorConfig;

import property.ListBinder;

import records.RecordRef;

import app.timer.state.TimerRecord;

public final class EntryActivity extends BaseBackActivity implements ListBinder {

    public static final IntervalEditorConfig COMPANION = new IntervalEditorConfig(7, 0);

    /**
     * Set to true by any change from the duration or sound view, and never cleared in this class.
     */
    public boolean modified;
    public EditDurationPropertyView durationView;
    public MTSoundPropertyView soundView;

    public final d_2 resultLauncher = p(
            new ActivityResultHandler(19, this),
            new PickerContract());

    @Override
    public final void onValueChanged(View view) {
        modified = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_countup_entry_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        requestFinish();
        n().b(new d0_2(this, 6));

        setTitle(R.string.l7hu);

        View durationViewObj = findViewById(R.id.time_view);
        this.durationView = (EditDurationPropertyView) durationViewObj;
        this.durationView.setOnValueChangeListener(this);

        View soundViewObj = findViewById(R.id.sound_view);
        this.soundView = (MTSoundPropertyView) soundViewObj;
        this.soundView.setOnValueChangeListener(this);
        this.soundView.setOnClickListener(new l_2(19, this));

        Bundle intentExtras = getIntent().getExtras();
        // The format is read only from the intent, never from saved state, so it is recomputed on
        // every creation and falls back to DEFAULT when absent.
        DurationFormat timeFormat = COMPANION.fromBundle(intentExtras);
        if (timeFormat == null) {
            DurationFormat.PARSER.getClass();
            timeFormat = DurationFormat.DEFAULT;
        }
        // Saved state first, then the intent extras; an empty entry if neither has one
        Bundle stateExtras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        Object timerRecord = stateExtras != null ? ActionFactory.getParcelable(stateExtras, "mq4m", TimerRecord.class) : null;
        if (timerRecord == null) {
            Duration zero = Duration.ZERO;
            // The empty entry has zero time, no sound reference and a zero override.
            timerRecord = new TimerRecord(zero, null, zero);
        }
        TimerRecord entry = (TimerRecord) timerRecord;

        // The duration editor's units come from the format, not from the record being edited.
        TimeUnit2[] units = timeFormat.getUnits();
        this.durationView.setUnits(units);
        this.durationView.setDuration(entry.time, false);
        this.soundView.setValue(entry.timer, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mq4m", buildValue());
    }

    public final TimerRecord buildValue() {
        Duration time = this.durationView.getValue();
        RecordRef timer = this.soundView.getValue();
        Duration soundOverrideDur = this.soundView.getDuration();
        // A null override from the sound view is stored as Duration.ZERO, matching the zero
        // override of the empty default entry.
        Duration soundOverride = soundOverrideDur != null ? soundOverrideDur : Duration.ZERO;
        return new TimerRecord(time, timer, soundOverride);
    }
}
