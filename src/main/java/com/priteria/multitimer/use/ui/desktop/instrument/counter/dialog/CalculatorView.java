/*
 * Works as a small keypad calculator. It builds an ordered list of digit and operator tokens,
 * shows them as text and evaluates them as integer addition and subtraction. Button clicks reach
 * addToken through CalculatorButtonListener, which edits the list, refreshes the text through
 * updateResult and notifies the value listener. setValue replaces the list with the characters of
 * a number and marks the input fresh, so the next digit typed starts over instead of appending.
 * getValue evaluates the list left to right with no precedence.
 */
package com.priteria.multitimer.use.ui.desktop.instrument.counter.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.s1_2;

import app.counter2.CalculatorButtonListener;
import app.counter2.CalculatorDigit;
import app.counter2.CalculatorDoneListener;
import app.counter2.CalculatorOperator;
import app.counter2.CalculatorToken;
import app.counter2.LabelMapper;
import app.counter2.ValueListener;

import functions.Consumer;

import collections.ListUtils;

import com.priteria.multitimer.R;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import theme.ThemeAttrs;

public final class CalculatorView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Shows the tokens joined into one string and is rewritten after every change to the list.
     */
    public final TextView mResultView;
    public ArrayList<CalculatorToken> tokens = new ArrayList<>();
    public ValueListener valueChangeListener;
    /**
     * True after construction and after setValue, and false after any addToken. While it is true,
     * a digit clears the list first.
     */
    public boolean freshInput = true;

    public CalculatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.c_calculator, this);

        TypedArray a;

        mResultView = findViewById(R.id.result_view);

        // Index 0 of ThemeAttrs.primaryAttrs is read as an optional background. The TypedArray is
        // recycled once it has been read, as the framework requires.
        a = context.obtainStyledAttributes(
                attrs, ThemeAttrs.primaryAttrs, 0, 0);
        final Drawable background = a.getDrawable(0);
        if (background != null) {
            mResultView.setBackground(background);
        }
        a.recycle();

        // The second argument is a code, not the button's face value. Digits 1 to 9 pass 4 to 12,
        // while 0, back, plus and minus pass 0, 1, 2 and 3.
        findViewById(R.id.button_0).setOnClickListener(new CalculatorButtonListener(this, 0));
        findViewById(R.id.button_1).setOnClickListener(new CalculatorButtonListener(this, 4));
        findViewById(R.id.button_2).setOnClickListener(new CalculatorButtonListener(this, 5));
        findViewById(R.id.button_3).setOnClickListener(new CalculatorButtonListener(this, 6));
        findViewById(R.id.button_4).setOnClickListener(new CalculatorButtonListener(this, 7));
        findViewById(R.id.button_5).setOnClickListener(new CalculatorButtonListener(this, 8));
        findViewById(R.id.button_6).setOnClickListener(new CalculatorButtonListener(this, 9));
        findViewById(R.id.button_7).setOnClickListener(new CalculatorButtonListener(this, 10));
        findViewById(R.id.button_8).setOnClickListener(new CalculatorButtonListener(this, 11));
        findViewById(R.id.button_9).setOnClickListener(new CalculatorButtonListener(this, 12));
        findViewById(R.id.button_back).setOnClickListener(new CalculatorButtonListener(this, 1));
        findViewById(R.id.button_plus).setOnClickListener(new CalculatorButtonListener(this, 2));
        findViewById(R.id.button_minus).setOnClickListener(new CalculatorButtonListener(this, 3));
    }

    public final void addToken(CalculatorToken token) {
        boolean clear = token instanceof CalculatorOperator
                && ListUtils.lastOrNull(tokens) instanceof CalculatorOperator;
        if (clear) {
            // a second operator in a row replaces the previous one
            if (tokens.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            // The trailing operator is dropped before the new one is added, so [1, +] followed by
            // minus becomes [1, -].
            tokens.remove(tokens.size() - 1);
        }
        // Only a digit resets fresh input. After setValue(12), pressing 3 gives [3], but pressing
        // plus gives [1, 2, +].
        if (token instanceof CalculatorDigit && freshInput) {
            tokens.clear();
        }
        tokens.add(token);
        freshInput = false;
        updateResult();

        // The notification goes through CalculatorDoneListener, whose action is called with the
        // view it stored. The cast means this path supports only that listener type.
        ValueListener valueChangeListener = this.valueChangeListener;
        if (valueChangeListener != null) {
            CalculatorDoneListener doneListener = (CalculatorDoneListener) valueChangeListener;
            doneListener.action.invoke(doneListener.calculatorView);
        }
    }

    public final void updateResult() {
        // Tokens are joined with no separator, and LabelMapper turns each one into its text.
        mResultView.setText(
                ListUtils.joinToString(
                        tokens,
                        "",
                        null,
                        null,
                        LabelMapper.LABEL_MAPPER,
                        30
                )
        );
    }

    /**
     * Example: for [1, 2, +, 5, -, 3], the 12 becomes the result at plus. At minus, the pending
     * plus gives 12 + 5 = 17, and after the loop the pending minus gives 17 - 3 = 14. An empty
     * list returns 0, and [7, +] returns 7 + 0 = 7.
     */
    public final int getValue() {
        int result = 0;
        CalculatorOperator operator = null;
        int arg = 0;
        // the number before the first operator starts the result,
        // each operator is applied to the number that follows it
        for (CalculatorToken token : tokens) {
            if (token instanceof CalculatorDigit) {
                // Digits accumulate in base 10 as Java int, so a very long digit run wraps around
                // instead of failing.
                arg = arg * 10 + ((CalculatorDigit) token).value;
            } else if (token instanceof CalculatorOperator) {
                if (operator != null) {
                    int ordinal = operator.ordinal();
                    if (ordinal == 0) {
                        arg = result + arg;
                    } else if (ordinal == 1) {
                        arg = result - arg;
                    } else {
                        // Only the first two operator ordinals are handled, and any other ordinal
                        // throws s1_2.
                        throw new s1_2(0);
                    }
                }
                result = arg;
                operator = ((CalculatorOperator) token);
                arg = 0;
            }
        }
        // The last pending operator is applied to the trailing number. With no operator at all,
        // the digits alone are the value.
        if (operator != null) {
            int ordinal = operator.ordinal();
            if (ordinal == 0) {
                arg = result + arg;
            } else if (ordinal == 1) {
                arg = result - arg;
            } else {
                throw new s1_2(0);
            }
        }
        return arg;
    }

    public final void setOnValueChangeListener(Consumer listener) {
        // Wraps a plain Consumer so that both overloads end up with a ValueListener.
        valueChangeListener = new CalculatorDoneListener(listener, this);
    }

    public final void setOnValueChangeListener(ValueListener listener) {
        this.valueChangeListener = listener;
    }

    public final void setValue(int value) {
        final String valueString = String.valueOf(value);
        final ArrayList<CalculatorToken> newTokens = new ArrayList<>();
        for (int i = 0, l = valueString.length(); i < l; i++) {
            final char c = valueString.charAt(i);
            final CalculatorToken token;
            // String.valueOf puts a leading '-' on negatives, which becomes MINUS. For -5 the list
            // is [MINUS, 5], and getValue gives 0 - 5 = -5.
            if (c >= '0' && c <= '9') {
                token = new CalculatorDigit(c - '0');
            } else if (c == '+') {
                token = CalculatorOperator.PLUS;
            } else if (c == '-') {
                token = CalculatorOperator.MINUS;
            } else {
                token = null;
            }
            if (token != null) {
                newTokens.add(token);
            }
        }
        tokens = new ArrayList<>(newTokens);
        // Marks the shown value as replaceable, so typing a digit next starts a new number.
        freshInput = true;
        updateResult();

        // The listener is also notified for values set in code, not only for button presses.
        ValueListener valueChangeListener = this.valueChangeListener;
        if (valueChangeListener != null) {
            CalculatorDoneListener doneListener = (CalculatorDoneListener) valueChangeListener;
            doneListener.action.invoke(doneListener.calculatorView);
        }
    }
}
