/*
 * Maps each calculator key to an edit of a CalculatorView. Digit and operator keys append a token
 * through addToken. The erase key edits the view's token list directly, recomputes the result and
 * notifies the view's value listener. One listener is created per key, and its index alone chooses
 * the action.
 */
package app.counter2;

import android.view.View;

import com.priteria.multitimer.use.ui.desktop.instrument.counter.dialog.CalculatorView;

import java.util.List;
import java.util.NoSuchElementException;

import app.job.ArgsBuilder;

public final class CalculatorButtonListener implements View.OnClickListener {
    public final int index;
    public final CalculatorView calculatorView;

    public CalculatorButtonListener(CalculatorView owner, int index) {
        this.index = index;
        this.calculatorView = owner;
    }

    @Override
    public final void onClick(View view) {
        CalculatorView calculator = this.calculatorView;
        // Index 0 is digit 0, 1 erases, and 2 and 3 are plus and minus. Indices 4 through 11 give
        // digits 1 through 8, and any other index gives digit 9, so index 7 yields digit 4.
        switch(this.index) {
            case 0:
                calculator.addToken(new CalculatorDigit(0));
                break;
            case 1:
                // Removes the last token, or all tokens while the input is fresh.
                if (!calculator.tokens.isEmpty()) {
                    // A fresh input is cleared as a whole and the flag is reset, so later erases
                    // remove one token at a time.
                    if (calculator.freshInput) {
                        calculator.tokens.clear();
                        calculator.freshInput = false;
                    } else {
                        List list = calculator.tokens;
                        if (list.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        list.remove(ArgsBuilder.lastIndex(list));
                    }
                    // Erasing bypasses addToken, so the result and the listener are updated here.
                    // Nothing happens when the list was already empty.
                    calculator.updateResult();
                    ValueListener listener = calculator.valueChangeListener;
                    // The listener is cast to CalculatorDoneListener, and its action receives that
                    // listener's own stored view.
                    if (listener != null) {
                        ((CalculatorDoneListener) listener).action.invoke(((CalculatorDoneListener) listener).calculatorView);
                    }
                }
                break;
            case 2:
                calculator.addToken(CalculatorOperator.PLUS);
                break;
            case 3:
                calculator.addToken(CalculatorOperator.MINUS);
                break;
            case 4:
                calculator.addToken(new CalculatorDigit(1));
                break;
            case 5:
                calculator.addToken(new CalculatorDigit(2));
                break;
            case 6:
                calculator.addToken(new CalculatorDigit(3));
                break;
            case 7:
                calculator.addToken(new CalculatorDigit(4));
                break;
            case 8:
                calculator.addToken(new CalculatorDigit(5));
                break;
            case 9:
                calculator.addToken(new CalculatorDigit(6));
                break;
            case 10:
                calculator.addToken(new CalculatorDigit(7));
                break;
            case 11:
                calculator.addToken(new CalculatorDigit(8));
                break;
            default:
                calculator.addToken(new CalculatorDigit(9));
                break;
        }
    }
}
