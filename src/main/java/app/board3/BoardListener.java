package app.board3;

/**
 * Marks a concrete board view that handles its own touches.
 */
public interface BoardListener {
}
