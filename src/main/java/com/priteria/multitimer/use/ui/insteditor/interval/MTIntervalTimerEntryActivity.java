/*
 * Edits one interval timer's colour, name, duration, repeats, finish alert and note through six
 * property views that all report back to this activity as their ListBinder. onCreate finds and
 * wires the views, reads a duration format from the intent extras, then loads a Timer from saved
 * state or the intent (or a new Timer) and pushes each field into its view. Any later edit sets
 * the changed flag, and a colour edit also recolours the name text. collectState reads the views
 * back into a new Timer, which onSaveInstanceState stores under the same "g8b5" key that onCreate
 * reads, so edits survive recreation.
 */
package com.priteria.multitimer.use.ui.insteditor.interval;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.d0_2;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.BigTextPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.EditDurationPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTAlertPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;

import java.util.Objects;

import app.callback.AlertConfig;

import color.ArgbColor;

import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;

import compat.ActionFactory;

import app.editor3.IntervalEditorConfig;

import contract.PickerContract;

import app.duration.Duration;
import app.duration.DurationFormat;

import interval.ClickHandler;
import interval.ResultHandler;
import property.ValueDecorator;

import app.menu.BaseBackActivity;

import property.ListBinder;

import timer3.Timer;

public final class MTIntervalTimerEntryActivity extends BaseBackActivity implements ListBinder {
    /**
     * Shared reader used here only to pull the duration format out of the launching intent's
     * extras.
     */
    public static final IntervalEditorConfig TIMER_READER = new IntervalEditorConfig(8, 0);
    public MTColorPropertyView colorView;
    public MTNamePropertyView nameView;
    public EditDurationPropertyView durationView;
    public CustomPropertyView repeatsView;
    public MTAlertPropertyView alertView;
    public BigTextPropertyView noteView;
    /**
     * Set on every value change from any wired view; nothing in this class clears it.
     */
    public boolean changed;
    public final ActivityResultLauncher mColorPickLauncher;
    public final ActivityResultLauncher mAlertPickLauncher;

    /**
     * Both launchers are registered in the constructor because AndroidX requires result callers to
     * be registered before the activity reaches STARTED.
     */
    public MTIntervalTimerEntryActivity() {
        PickerContract pickerContract = new PickerContract();
        // The second ResultHandler argument, 0 here and 1 for the alert launcher, is what tells
        // the two handlers apart.
        mColorPickLauncher = registerForActivityResult(pickerContract, new ResultHandler(this, 0));
        PickerContract pickerContract2 = new PickerContract();
        mAlertPickLauncher = registerForActivityResult(pickerContract2, new ResultHandler(this, 1));
    }

    @Override
    public final void onValueChanged(View view) {
        changed = true;
        // Only the colour view affects other views; changes from every other view just mark the
        // editor as changed.
        if (Objects.equals(view, colorView)) {
            updateNameColor(colorView.getValue());
        }
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.a_editor_interval_entry_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        requestFinish();
        getOnBackPressedDispatcher().addCallback(new d0_2(this, 7));
        setTitle(R.string.txa1);
        View findViewById = findViewById(R.id.color_view);
        colorView = (MTColorPropertyView) findViewById;
        colorView.setOnValueChangeListener(this);
        View findViewById2 = findViewById(R.id.name_view);
        nameView = (MTNamePropertyView) findViewById2;
        nameView.setOnValueChangeListener(this);
        View findViewById3 = findViewById(R.id.duration_view);
        durationView = (EditDurationPropertyView) findViewById3;
        durationView.setOnValueChangeListener(this);
        View findViewById4 = findViewById(R.id.repeats_view);
        repeatsView = (CustomPropertyView) findViewById4;
        repeatsView.setDecorator(ValueDecorator.REPEATS);
        repeatsView.setOnValueChangeListener(this);
        repeatsView.setOnClickListener(new ClickHandler(this, 0));
        View findViewById5 = findViewById(R.id.alert_view);
        alertView = (MTAlertPropertyView) findViewById5;
        alertView.setAlert(AlertConfig.EMPTY, false);
        alertView.setOnValueChangeListener(this);
        alertView.setOnClickListener(new ClickHandler(this, 1));
        View findViewById6 = findViewById(R.id.note_view);
        noteView = (BigTextPropertyView) findViewById6;
        noteView.setOnValueChangeListener(this);
        noteView.setOnClickListener(new ClickHandler(this, 2));
        DurationFormat readDurationFormat = TIMER_READER.readDurationFormat(getIntent().getExtras());
        // A missing or unreadable format falls back to DurationFormat.DEFAULT so setUnits below
        // always gets a format.
        if (readDurationFormat == null) {
            readDurationFormat = DurationFormat.DEFAULT;
        }
        DurationFormat durationFormat = readDurationFormat;
        // Saved state wins over the timer passed in the intent
        Bundle extras = state != null ? state : getIntent().getExtras();
        Timer timer = null;
        if (extras != null) {
            timer = (Timer) ActionFactory.getParcelable(extras, "g8b5", Timer.class);
        }
        // With no timer in the bundle, or no bundle at all, the editor starts from a default
        // Timer.
        if (timer == null) {
            timer = new Timer();
        }
        Timer timer2 = timer;
        // Units are set before the duration so the value is shown in the chosen format's units.
        durationView.setUnits(durationFormat.getUnits());
        durationView.setDuration(timer2.time, false);
        colorView.setValue(timer2.color, false);
        nameView.setValue(timer2.name, false);
        repeatsView.setValue(Integer.valueOf(timer2.count), false);
        alertView.setAlert(timer2.finishAlert, false);
        noteView.updateText(timer2.note, false);
        // Called directly so the name is drawn in the loaded colour on first display, without
        // relying on a change callback.
        updateNameColor(timer2.color);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("g8b5", collectState());
    }

    /**
     * One resolver is created on first use and cached in ColorMapperHolder.instance for later
     * calls. The cast requires that the holder only ever holds a ColorMapperImpl.
     */
    public final void updateNameColor(ArgbColor value) {
        ColorResolver colorMapper = ColorMapperHolder.instance;
        if (colorMapper == null) {
            colorMapper = new ColorMapperImpl(this);
        }
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = colorMapper;
        }
        nameView.setTextColor(((ColorMapperImpl) colorMapper).resolve(value));
    }

    /**
     * Builds a new Timer from the current view values in the order the Timer constructor takes
     * them; it does not modify the timer that was loaded.
     */
    public final Timer collectState() {
        Duration value = durationView.getValue();
        ArgbColor value2 = colorView.getValue();
        String value3 = nameView.getValue();
        int intValue = ((Number) repeatsView.getValue()).intValue();
        AlertConfig alertConfig = alertView.getValue();
        // Fails fast with NullPointerException if the alert view has no value, rather than
        // building a Timer without an alert.
        Objects.requireNonNull(alertConfig);
        return new Timer(value, value2, value3, intValue, alertConfig, noteView.getValue());
    }
}
