package app.editor3;

/**
 * Listener handed down the interval row views to every nested node row. It declares no members.
 */
public interface RowListener {
}
