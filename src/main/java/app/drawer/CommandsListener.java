package app.drawer;

/**
 * Marks the owner of the drawer's command list.
 */
public interface CommandsListener {
}
