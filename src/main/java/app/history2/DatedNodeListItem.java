package app.history2;

/**
 * Row of the amount sessions list: a date header, a timer entry or an id row.
 */
public interface DatedNodeListItem {
}
