/*
 * A frame layout that hosts the counter-value dialog. It inflates its layout into itself, keeps
 * the calculator view found there and forwards value reads and writes to it. A done-click listener
 * can be given directly or built from a Consumer. Either overload replaces the listener stored
 * before.
 */
package app.counter2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.desktop.instrument.counter.dialog.CalculatorView;

import androidx.appcompat.app.AlertDialog;
import functions.Consumer;
import listeners.InstrumentSelector;

public final class CounterValueDialogContent extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    public final CalculatorView calculator;
    public AlertDialog dialog;
    public DoneClickListener doneListener;

    public CounterValueDialogContent(Context context) {
        super(context);
        // Inflation must come before the lookups below, since both views are found in this layout.
        View.inflate(getContext(), R.layout.c_counter_value_dialog_content, this);
        View result = findViewById(R.id.calculator_view);
        this.calculator = (CalculatorView) result;
        View result2 = findViewById(R.id.done_button);
        ((Button) result2).setOnClickListener(new com.google.android.material.datepicker.l_2(12, this));
    }

    public final int getValue() {
        return this.calculator.getValue();
    }

    public final void setOnDoneClickListener(DoneClickListener listener) {
        this.doneListener = listener;
    }

    /**
     * Wraps the block in an InstrumentSelector so it fits the same doneListener field.
     */
    public final void setOnDoneClickListener(Consumer block) {
        this.doneListener = new InstrumentSelector(block);
    }

    public final void setValue(int value) {
        this.calculator.setValue(value);
    }
}
