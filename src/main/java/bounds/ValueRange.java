/*
 * Adds nothing to Progression; the constructor passes its three values through unchanged.
 */
package bounds;

/**
 * The values a number picker accepts: first to last, both included, in steps of step.
 */
public final class ValueRange extends Progression {
    public ValueRange(int first, int last, int step) {
        super(first, last, step);
    }
}
