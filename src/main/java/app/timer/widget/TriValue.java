/*
 * Immutable holder that groups a boolean flag, a double ratio and an int count, set once at
 * construction.
 */
package app.timer.widget;

public final class TriValue {

    public final boolean flag;
    public final double ratio;
    public final int count;

    public TriValue(boolean flag, double ratio, int count) {
        this.flag = flag;
        this.ratio = ratio;
        this.count = count;
    }
}
