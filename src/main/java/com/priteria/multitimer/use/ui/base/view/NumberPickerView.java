/*
 * Edits an integer through a text field and decrease and increase buttons, bounded by an inclusive
 * range. Typed text goes through afterTextChanged into trySetValue, which accepts only in-range
 * values, stores them, rewrites the text and notifies the listener on change. Rejected input is
 * replaced with the current value. setValue bypasses both the range check and the listener.
 */
package com.priteria.multitimer.use.ui.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import bounds.Progression;
import bounds.ValueRange;

import com.priteria.multitimer.R;

import functions.Consumer;

import parsing.Numbers;

import app.ui.picker.NumberStepListener;
import picker.NumberValueListener;

import listeners.InstrumentSelector;

import util.Checks;

public final class NumberPickerView extends FrameLayout implements TextWatcher {

    public int value;
    public ValueRange valueRange;
    public NumberValueListener valueChangeListener;
    public final EditText valueView;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The default range spans the whole int range with step 1, so every parseable value is
        // accepted until setValueRange narrows it.
        this.valueRange = new ValueRange(Integer.MIN_VALUE, Integer.MAX_VALUE, 1);

        View.inflate(getContext(), R.layout.c_number_picker, this);

        View findViewById = findViewById(R.id.value_view);
        this.valueView = (EditText) findViewById;

        View findViewById2 = findViewById(R.id.decrease_button);
        ImageButton decreaseButton = (ImageButton) findViewById2;

        final int decrease = 0;
        View findViewById3 = findViewById(R.id.increase_button);
        ImageButton increaseButton = (ImageButton) findViewById3;

        final int increase = 1;
        // Registered before updateText, so the initial text 0 already passes through
        // afterTextChanged; it matches the value 0 and triggers no notification.
        this.valueView.addTextChangedListener(this);
        decreaseButton.setOnClickListener(
            new NumberStepListener(this, decrease)
        );
        increaseButton.setOnClickListener(
            new NumberStepListener(this, increase)
        );
        updateText();
    }

    public final void setOnValueChangeListener(NumberValueListener numberValueListener) {
        this.valueChangeListener = numberValueListener;
    }

    public final void setOnValueChangeListener(Consumer consumer) {
        this.valueChangeListener = new InstrumentSelector(consumer);
    }

    public final void updateText() {
        String valueString = String.valueOf(this.value);
        EditText valueView = this.valueView;
        // Comparing first avoids setting identical text, which would fire afterTextChanged again;
        // the cursor is moved to the end after each rewrite.
        if (!Checks.areEqual(valueView.getText().toString(), valueString)) {
            valueView.setText(valueString);
            valueView.setSelection(valueString.length());
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String input = editable.toString();
        // Empty or unparseable text counts as 0, so clearing the field sets 0 when 0 is in range.
        // For example, with range 1..10 and value 3, typing 12 fails the check and the text
        // reverts to 3.
        Integer parsed = Numbers.parseIntOrNull(input);
        // text outside the range is replaced by the current value
        if (!trySetValue(parsed != null ? parsed.intValue() : 0)) {
            updateText();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
        updateText();
    }

    public final ValueRange getValueRange() {
        return this.valueRange;
    }

    public final void setValueRange(ValueRange value) {
        this.valueRange = value;
    }

    public final boolean trySetValue(int newValue) {
        Progression range = this.valueRange;
        // Checks only the inclusive first and last bounds, not the step. An in-range value equal
        // to the current one still returns true but changes nothing.
        if (newValue <= range.last && range.first <= newValue) {
            if (newValue != this.value) {
                this.value = newValue;
                updateText();
                NumberValueListener listener = this.valueChangeListener;
                if (listener != null) {
                    ((InstrumentSelector) listener).block.invoke(newValue);
                }
            }
            return true;
        }
        return false;
    }
}
