/*
 * Builds a duration from keypad input, where digit and unit presses edit a list of signed parts
 * held in a TimerController. Its data field is the part list, extra is the sign for new parts, and
 * owner is the allowed units. Every key press runs commitInput, which turns the parts into a
 * Duration, clamps it to zero when negatives are off, notifies the listener on change and redraws
 * both text lines. setValue, setUnits and setAvailableNegative rewrite the parts and set
 * resetPending, so the next key press starts fresh input instead of extending the shown value.
 */
package com.priteria.multitimer.use.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.datastore.preferences.protobuf.s1_2;

import collections.ArrayUtils;
import collections.ListUtils;

import app.duration.Duration;
import app.duration.DurationFormatter;
import app.duration.TimeUnit2;

import app.events2.TimerController;

import functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;

import app.ui.picker.DurationPickerBase;
import app.ui.picker.DurationPickerBinding;
import picker.DurationValueListener;
import app.ui.picker.Sign;
import app.ui.picker.SignedDuration;

import timer2.RDReader;

import util.Checks;

public final class DurationPickerView extends DurationPickerBase {

    public Duration value;
    public boolean negativeAllowed;
    /**
     * True after construction or after an external rewrite. The first key press then clears the
     * parts and resets the sign to positive, and every key press sets it false.
     */
    public boolean resetPending;
    public DurationValueListener valueChangeListener;
    public final TimerController state;

    public DurationPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs);

        state = new TimerController();
        value = Duration.ZERO;
        resetPending = true;
    }

    public DurationPickerView(Context context) {
        super(context);

        initViews(context, null);

        state = new TimerController();
        value = Duration.ZERO;
        resetPending = true;
    }

    @Override
    public final void onUnitSelected(TimeUnit2 unit) {
        TimerController timerController = state;
        // A unit attaches only to a trailing part that is still unit-less and nonzero. The parts
        // are then rebuilt through a Duration and re-split across the allowed units; otherwise the
        // press just recommits.
        if (resetPending) {
            ((ArrayList) timerController.data).clear();
            timerController.extra = Sign.POSITIVE;
        }
        resetPending = false;

        SignedDuration last = (SignedDuration) ListUtils.lastOrNull(
            (ArrayList) timerController.data
        );
        if (last != null && last.unit == null && last.amount > 0L) {
            last.unit = unit;
            timerController.data = new ArrayList<>(
                (Collection) TimerController.toParts(
                    TimerController.fromParts((ArrayList) timerController.data),
                    (TimeUnit2[]) timerController.owner
                )
            );
        }

        commitInput();
    }

    @Override
    public final void onNumberPressed(int number) {
        TimerController timerController = state;
        if (resetPending) {
            ((ArrayList) timerController.data).clear();
            timerController.extra = Sign.POSITIVE;
        }
        resetPending = false;

        SignedDuration last = (SignedDuration) ListUtils.lastOrNull((ArrayList) timerController.data);
        // Digits append to a trailing unit-less part, and the under-1000 check caps it at four
        // digits. For example, 123 becomes 1234, then a fifth digit is ignored because 1234 is not
        // below 1000.
        if (last != null && last.unit == null) {
            long amount = last.amount;
            if (amount < 1000L) {
                last.amount = (amount * 10) + number;
            }
        } else {
            // Without such a part, a new one starts with the current sign and the digit as its
            // amount.
            Sign sign = (Sign) timerController.extra;
            ((ArrayList) timerController.data).add(
                new SignedDuration(sign, number, 4)
            );
        }

        commitInput();
    }

    /**
     * Renders parts that have a unit into the primary line and unit-less ones into the secondary
     * line, each as amount, unit name and a trailing space. A sign marker is added only when a
     * part's sign differs from the previous one, starting from positive. So a lone negative hour
     * part reads "- 2" followed by the hour name. Zero amounts are skipped except on the first
     * part, and with no parts at all the primary line shows 0.
     */
    public final void updateViews() {
        ArrayList primaryParts = new ArrayList();
        ArrayList secondaryParts = new ArrayList();
        Sign currentSign = Sign.POSITIVE;
        boolean firstPart = true;
        for (Object item : (ArrayList) state.data) {
            SignedDuration signedDuration = (SignedDuration) item;
            ArrayList list;
            boolean unitPending;
            if (signedDuration.unit == null) {
                unitPending = true;
            } else {
                unitPending = false;
            }
            // parts still waiting for a unit go to the secondary line
            if (unitPending) {
                list = secondaryParts;
            } else {
                list = primaryParts;
            }
            Sign sign = signedDuration.sign;
            if (sign != currentSign) {
                StringBuilder builder = new StringBuilder();

                int ordinal = signedDuration.sign.ordinal();
                String symbol;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // Only the two sign ordinals 0 and 1 have symbols; any other ordinal
                        // throws.
                        throw new s1_2(0);
                    }
                    symbol = "-";
                } else {
                    symbol = "+";
                }
                list.add(
                    builder.append(symbol).append(' ').toString()
                );
                currentSign = signedDuration.sign;
            }
            long amount = signedDuration.amount;
            if (amount > 0L || firstPart) {
                list.add(
                    String.valueOf(amount)
                );
                if (signedDuration.unit != null) {
                    TimeUnit2[] defaultUnits = DurationFormatter.DEFAULT_UNITS;
                    Context context = getContext();
                    TimeUnit2 unit = signedDuration.unit;
                    list.add(
                        RDReader.unitName(context, unit)
                    );
                }
                list.add(
                    " "
                );
            }
            firstPart = false;
        }
        if (primaryParts.isEmpty() &&
            secondaryParts.isEmpty()
        ) {
            primaryParts.add(
                "0"
            );
        }
        getPrimaryTextView().setText(
            ListUtils.joinToString(
                primaryParts,
                "",
                null,
                null,
                null,
                62
            )
        );
        getSecondaryTimeView().setText(
            ListUtils.joinToString(
                secondaryParts,
                "",
                null,
                null,
                null,
                62
            )
        );
    }

    /**
     * Runs after each key press. Clamping also rewrites the parts to zero, so a negative entry
     * collapses to 0 on screen as well. The listener fires only when the computed value differs
     * from the stored one, and the views are redrawn either way.
     */
    public final void commitInput() {
        Duration zero;
        TimerController timerController = state;
        Duration newValue = TimerController.fromParts(
            (ArrayList) timerController.data
        );
        if (!negativeAllowed &&
            newValue.compareDuration(
                (zero = Duration.ZERO)
            ) < 0
        ) {
            timerController.setDuration(
                zero
            );
            newValue = zero;
        }
        if (!Checks.areEqual(newValue, value)) {
            value = newValue;
            DurationValueListener listener = valueChangeListener;
            if (listener != null) {
                DurationPickerBinding binding = (DurationPickerBinding) listener;
                binding.callback.invoke(binding.pickerView);
            }
        }
        updateViews();
    }

    /**
     * Returns the current value only when the controller's hasPendingAlarm check is true, and null
     * otherwise.
     */
    public final Duration getFinalizedValue() {
        if (state.hasPendingAlarm()) {
            return value;
        }
        return null;
    }

    public final Duration getValue() {
        return value;
    }

    /**
     * Stores the value without notifying the listener, taking the absolute value when negatives
     * are off; for example, -90 seconds becomes 90 seconds.
     */
    public final void setValue(Duration value) {
        if (!negativeAllowed) {
            value = new Duration(Math.abs(value.millis));
        }
        this.value = value;
        state.setDuration(value);
        resetPending = true;
        updateViews();
    }

    public final TimeUnit2[] getUnits() {
        return (TimeUnit2[]) state.owner;
    }

    /**
     * Re-splits the current duration across the new units, then enables each unit button only if
     * its unit is in the array. For example, units {HOUR, MINUTE} disable the day and second
     * buttons.
     */
    public final void setUnits(TimeUnit2[] value) {
        TimerController timerController = state;
        timerController.owner = value;
        timerController.data = new ArrayList<>(
            (Collection) TimerController.toParts(
                TimerController.fromParts((ArrayList) timerController.data),
                (TimeUnit2[]) timerController.owner
            )
        );
        resetPending = true;
        updateViews();
        TimeUnit2[] timeUnitArr = value;
        getDayButton().setEnabled(
            ArrayUtils.contains(
                timeUnitArr,
                TimeUnit2.DAY
            )
        );
        getHrsButton().setEnabled(
            ArrayUtils.contains(
                timeUnitArr,
                TimeUnit2.HOUR
            )
        );
        getMinButton().setEnabled(
            ArrayUtils.contains(
                timeUnitArr,
                TimeUnit2.MINUTE
            )
        );
        getSecButton().setEnabled(
            ArrayUtils.contains(
                timeUnitArr,
                TimeUnit2.SECOND
            )
        );
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateViews();
    }

    public final void setOnValueChangeListener(DurationValueListener durationValueListener) {
        valueChangeListener = durationValueListener;
    }

    public final void setOnValueChangeListener(Consumer consumer) {
        valueChangeListener = new DurationPickerBinding(consumer, this);
    }

    /**
     * Turning negatives off rewrites the parts from the absolute stored value and redraws. Turning
     * them on changes nothing until the next input.
     */
    public final void setAvailableNegative(boolean availableNegative) {
        negativeAllowed = availableNegative;
        if (!availableNegative) {
            Duration newValue = new Duration(Math.abs(value.millis));
            state.setDuration(newValue);
            resetPending = true;
            updateViews();
        }
    }
}
