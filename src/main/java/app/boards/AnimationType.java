/*
 * The four transition styles a flip container can animate with.
 */
package app.boards;

public enum AnimationType {
    ALPHA,
    FLIP,
    FLIP_LEFT,
    FLIP_RIGHT;
}
