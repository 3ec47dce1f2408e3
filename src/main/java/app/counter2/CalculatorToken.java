/*
 * A calculator key exposes only the label it shows.
 */
package app.counter2;

/**
 * One key of the calculator input: a digit or an operator, shown by its label.
 */
public interface CalculatorToken {
    String getLabel();
}
