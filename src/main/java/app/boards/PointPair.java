package app.boards;

/**
 * Two points, (x1, y1) and (x2, y2), such as the two crossings of two circles.
 */
public final class PointPair {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public PointPair(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
