/*
 * Holds one touch pointer's fixed id with its current and previous coordinates.
 */
package app.board3;

public final class Pointer {
    public final int pointerId;
    public float prevX;
    public float prevY;
    public float x;
    public float y;

    public Pointer(int pointerId) {
        this.pointerId = pointerId;
    }
}
