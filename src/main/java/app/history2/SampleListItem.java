package app.history2;

/**
 * Row of the sample sessions list: a date header, a sample entry or a result row.
 */
public interface SampleListItem {
}
