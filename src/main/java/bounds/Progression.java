/*
 * Immutable holder of a stepped integer range; the constructor stores the three values as given,
 * without checking them.
 */
package bounds;

/**
 * An integer range from first to last (both included), walked in steps of step.
 */
public class Progression {
    public final int first;
    public final int last;
    public final int step;

    public Progression(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }
}
