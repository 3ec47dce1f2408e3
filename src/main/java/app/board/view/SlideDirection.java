/*
 * The two horizontal directions a slide can take.
 */
package app.board.view;

public enum SlideDirection {
    TO_RIGHT, TO_LEFT
}
