/*
 * An immutable pair of a double amount and an int count.
 */
package app.timer.view;

public final class ScaledValue
{
    public ScaledValue(double value, int count) {
        amount = value;
        this.count = count;
    }

    public final double amount;
    public final int count;
}
