/*
 * Holds progress and velocity for a BoardView2 host, and at construction builds a d_2 listener of
 * kind 22 bound to this instance.
 */
package carousel;

import app.board2.BoardView2;

public final class CarouselMotion {

    public final Object host;
    public float progress;
    public float velocity;
    public final Object listener;

    public CarouselMotion(BoardView2 boardView2) {
        host = boardView2;
        listener = new androidx.activity.d_2(22, this);
    }
}
