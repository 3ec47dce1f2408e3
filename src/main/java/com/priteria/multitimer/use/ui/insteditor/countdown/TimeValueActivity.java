/*
 * Edits a TimeValue made of a duration, a display format and a repeats switch, each held in its
 * own property view. onCreate wires all three views to report changes to onValueChanged. It then
 * fills them from saved state or the intent extra "fvu9". onSaveInstanceState stores buildValue
 * under the same key, so a rebuilt activity comes back with the user's edits. A change of format
 * pushes that format's units into the duration editor.
 */
package com.priteria.multitimer.use.ui.insteditor.countdown;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.d0_2;

import com.google.android.material.datepicker.l_2;
import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.EditDurationPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SwitchPropertyView;

import app.menu.BaseBackActivity;

import compat.ActionFactory;

import app.duration.Duration;
import app.duration.DurationFormat;
import app.duration.TimeUnit2;

import java.util.Objects;

import property.ListBinder;

import app.countdown.editor.TimeValue;
import app.countdown.editor.TimeValueLambda;

public final class TimeValueActivity extends BaseBackActivity implements ListBinder {

    public static final int DEFAULT_VALUE = 0;

    public EditDurationPropertyView durationView;
    public SwitchPropertyView repeatsView;
    public CustomPropertyView formatView;

    @Override
    public final void onValueChanged(View view) {
        // Only format changes matter here; duration and switch changes reach this method but do
        // nothing. A null format gives the duration view an empty unit array.
        if (Objects.equals(view, formatView)) {
            DurationFormat timeFormat = (DurationFormat) formatView.getValue();
            durationView.setUnits(timeFormat != null ? timeFormat.getUnits() : new TimeUnit2[0]);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_editor_time_activity);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        requestFinish();
        n().b(new d0_2(this, 4));

        setTitle(R.string.gd2l);

        View view = findViewById(R.id.duration_view);
        durationView = (EditDurationPropertyView) view;
        durationView.setOnValueChangeListener(this);

        View decoratedView = findViewById(R.id.format_view);
        formatView = (CustomPropertyView) decoratedView;
        DurationFormat.PARSER.getClass();
        // The format view starts at DEFAULT so it holds a format even when neither saved state nor
        // the intent supplies a TimeValue.
        formatView.bindValue(DurationFormat.DEFAULT, false);
        formatView.setDecorator(new TimeValueLambda(this, 1));
        formatView.setOnValueChangeListener(this);
        formatView.setOnClickListener(new l_2(18, this));

        View repeatsView = findViewById(R.id.repeats_view);
        this.repeatsView = (SwitchPropertyView) repeatsView;
        this.repeatsView.setOnValueChangeListener(this);

        // Saved state first, then the value passed in the intent
        Object timeValue = null;
        if (savedInstanceState != null) {
            timeValue = ActionFactory.getParcelable(savedInstanceState, "fvu9", TimeValue.class);
        }
        if (timeValue == null) {
            Intent intent = getIntent();
            timeValue = ActionFactory.getParcelableExtra(intent, "fvu9", TimeValue.class);
        }
        // When no TimeValue is found, the views keep their initial state and the duration view's
        // units are not set in this method.
        if (timeValue != null) {
            TimeValue value = (TimeValue) timeValue;

            durationView.setDuration(value.time, false);
            formatView.bindValue(value.timeFormat, false);
            this.repeatsView.setValue(value.enabled, true);

            DurationFormat timeFormatObj = value.timeFormat;
            // Units are set directly from the restored format here instead of relying on
            // onValueChanged being triggered by the bind above.
            durationView.setUnits(timeFormatObj != null ? timeFormatObj.getUnits() : new TimeUnit2[0]);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key matches the one onCreate reads first, so the restored value wins over the
        // intent's original one.
        outState.putParcelable("fvu9", buildValue());
    }

    /**
     * Reads the current state of all three views at call time, so it reflects edits not yet saved
     * anywhere.
     */
    public final TimeValue buildValue() {
        Duration time = durationView.getValue();
        DurationFormat timeFormat = (DurationFormat) formatView.getValue();
        boolean enabled = (boolean) repeatsView.getValue();
        return new TimeValue(time, timeFormat, enabled);
    }
}
