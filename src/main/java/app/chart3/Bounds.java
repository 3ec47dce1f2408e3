/*
 * Four final double edges, left, top, right and bottom, set once in the constructor and never
 * changed.
 */
package app.chart3;

/**
 * A rectangle in layout units, given by its four edges.
 */
public final class Bounds {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public Bounds(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
