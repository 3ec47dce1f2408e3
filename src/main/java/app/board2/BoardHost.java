package app.board2;

/**
 * Hosts a board view: set on it to hear that its board has loaded.
 */
public interface BoardHost {
}
