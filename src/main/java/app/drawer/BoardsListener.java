package app.drawer;

/**
 * Marks the owner of the drawer's board list.
 */
public interface BoardsListener {
}
