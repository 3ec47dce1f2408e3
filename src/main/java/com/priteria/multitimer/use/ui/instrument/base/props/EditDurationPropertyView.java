/*
 * Editor row that edits a Duration through an embedded DurationPickerView. Units and value are
 * read from and written to the picker, and the picker's changes go to a PickerValueListener built
 * with this view. notifyEnabled records whether the current setValue call wants notification. It
 * is back to true once the picker has taken the new value.
 */
package com.priteria.multitimer.use.ui.instrument.base.props;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import util.Checks;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.DurationPickerView;

import app.duration.Duration;

import property.PickerValueListener;
import property.PropertyView;

import timeformat.TimeUnit;

public final class EditDurationPropertyView extends PropertyView<Duration> {
    /**
     * True except while setValue(..., false) is updating the picker.
     */
    public boolean notifyEnabled;
    public DurationPickerView pickerView;

    public EditDurationPropertyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameter(context, "context");
        notifyEnabled = true;
        FrameLayout.inflate(context, R.layout.c_editor_property_duration_edit, this);
        View viewpicker = findViewById(R.id.picker);
        Checks.checkValue(viewpicker, "findViewById(R.id.picker)");
        pickerView = (DurationPickerView) viewpicker;
        // Picker changes go to a PickerValueListener holding this view.
        pickerView.setOnValueChangeListener(new PickerValueListener(this));
    }

    public final TimeUnit[] getUnits() {
        DurationPickerView durationPickerView = pickerView;
        if(durationPickerView != null) {
            return durationPickerView.getUnits();
        }
        Checks.throwUninitialized("mPickerView");
        throw null;
    }

    public final void setUnits(TimeUnit[] value) {
        // Units pass straight through to the picker; no copy is kept here.
        Checks.checkParameter(value, "value");
        DurationPickerView durationPickerView = pickerView;
        if(durationPickerView != null) {
            durationPickerView.setUnits(value);
        } else {
            Checks.throwUninitialized("mPickerView");
            throw null;
        }
    }

    @Override
    public Duration getValue() {
        DurationPickerView durationPickerView = pickerView;
        if(durationPickerView != null) {
            Duration value = durationPickerView.getValue();
            // A null picker value is reported as Duration.ZERO, so callers never get null here.
            return value == null ? Duration.ZERO : value;
        }
        Checks.throwUninitialized("mPickerView");
        throw null;
    }

    // Listeners are only notified from the picker when the caller asked for it.
    @Override
    public void setValue(Duration value, boolean notify) {
        Checks.checkParameter(value, "value");
        // Set before the picker is updated, so the flag already holds while the picker's setValue
        // runs.
        notifyEnabled = notify;
        DurationPickerView durationPickerView = pickerView;
        if(durationPickerView != null) {
            durationPickerView.setValue(value);
            // Reset right after, so the false value lasts only for this one call.
            notifyEnabled = true;
        } else {
            Checks.throwUninitialized("mPickerView");
            throw null;
        }
    }
}
