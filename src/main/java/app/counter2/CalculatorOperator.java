/*
 * The plus and minus tokens of the calculator, each giving its display label.
 */
package app.counter2;

import androidx.datastore.preferences.protobuf.s1_2;

import app.widget2.WidgetUtils;

public enum CalculatorOperator implements CalculatorToken {
    PLUS,
    MINUS;

    public static final WidgetUtils converter = new WidgetUtils();

    @Override
    public final String getLabel() {
        String result;
        switch (ordinal()) {
            case 0:
                result = "+";
                break;
            case 1:
                // Uses the Unicode minus sign rather than the ASCII hyphen.
                result = "\u2212";
                break;
            // Reached only by an ordinal beyond the two constants.
            default:
                throw new s1_2(0);
        }
        return result;
    }
}
