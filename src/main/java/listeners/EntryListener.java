package listeners;

/**
 * Listener handed to a MapHolder together with its entry map.
 */
public interface EntryListener {
}
