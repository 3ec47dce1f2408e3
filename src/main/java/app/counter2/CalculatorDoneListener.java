/*
 * Pairs a Consumer with a CalculatorView. CalculatorButtonListener invokes the action with this
 * stored view after erasing tokens.
 */
package app.counter2;

import com.priteria.multitimer.use.ui.desktop.instrument.counter.dialog.CalculatorView;

import functions.Consumer;

public final class CalculatorDoneListener implements ValueListener {
    public final Consumer action;
    public final CalculatorView calculatorView;

    public CalculatorDoneListener(Consumer action, CalculatorView view) {
        this.action = action;
        this.calculatorView = view;
    }
}
