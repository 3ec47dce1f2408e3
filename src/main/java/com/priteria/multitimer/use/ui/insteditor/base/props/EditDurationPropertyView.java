/*
 * Editable duration property backed by a DurationPickerView, which holds both the value and the
 * units; this view forwards reads and writes to it. The picker's change listener is a
 * DispatchLambda bound to this view. setDuration sets notifyOnChange to the caller's notify value
 * only while it writes to the picker, then puts it back to true. So anything that reads the flag
 * during that write sees the caller's choice.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.DurationPickerView;

import app.duration.Duration;
import app.duration.TimeUnit2;

import app.dispatch2.DispatchLambda;

import property.PropertyView;

import util.Checks;

public final class EditDurationPropertyView extends PropertyView {

    public final DurationPickerView pickerView;

    /**
     * True except while setDuration is writing a value into the picker.
     */
    public boolean notifyOnChange = true;

    public EditDurationPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameter(context, "context");
        View.inflate(context, R.layout.c_editor_property_duration_edit, this);

        View findViewById = findViewById(R.id.picker);
        Checks.checkExpression(findViewById, "findViewById(...)");
        DurationPickerView pickerView = (DurationPickerView) findViewById;
        this.pickerView = pickerView;
        pickerView.setOnValueChangeListener(new DispatchLambda(17, this));
    }

    @Override
    public final void setValue(Object value, boolean notify) {
        // Casts to Duration; null is then rejected by the check in setDuration.
        setDuration((Duration) value, notify);
    }

    /**
     * The flag is set before picker.setValue and reset to true right after. For example,
     * setDuration(d, false) keeps notifyOnChange false only during that one write. If setValue
     * throws, the reset is skipped and the flag stays false.
     */
    public final void setDuration(Duration value, boolean notify) {
        Checks.checkParameter(value, "value");
        this.notifyOnChange = notify;

        DurationPickerView durationPickerView = this.pickerView;
        if (durationPickerView != null) {
            durationPickerView.setValue(value);
            this.notifyOnChange = true;
        } else {
            Checks.throwUninitialized("mPickerView");
            throw null;
        }
    }

    /**
     * Read from the picker on each call, so it matches the picker's current units.
     */
    public final TimeUnit2[] getUnits() {
        DurationPickerView durationPickerView = this.pickerView;
        if (durationPickerView != null) {
            return durationPickerView.getUnits();
        }
        Checks.throwUninitialized("mPickerView");
        throw null;
    }

    @Override
    public Duration getValue() {
        DurationPickerView durationPickerView = this.pickerView;
        if (durationPickerView != null) {
            return durationPickerView.getValue();
        }
        Checks.throwUninitialized("mPickerView");
        throw null;
    }

    /**
     * Forwarded to the picker; nothing is stored in this view.
     */
    public final void setUnits(TimeUnit2[] units) {
        Checks.checkParameter(units, "value");
        DurationPickerView durationPickerView = this.pickerView;
        if (durationPickerView != null) {
            durationPickerView.setUnits(units);
        } else {
            Checks.throwUninitialized("mPickerView");
            throw null;
        }
    }
}
