package app.history2;

/**
 * Row of the point sessions list: a trace entry, an id with its result or the footer.
 */
public interface TraceListItem {
}
