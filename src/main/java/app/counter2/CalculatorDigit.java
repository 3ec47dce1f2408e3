/*
 * A calculator token holding one digit, whose label is the value in decimal, so 7 gives "7".
 */
package app.counter2;

public final class CalculatorDigit implements CalculatorToken {
    public final int value;

    public CalculatorDigit(int value) {
        this.value = value;
    }

    @Override
    public final String getLabel() {
        return String.valueOf(this.value);
    }
}
