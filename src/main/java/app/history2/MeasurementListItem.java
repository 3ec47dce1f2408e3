package app.history2;

/**
 * Row of the time sessions list: a date header, a measured entry or an id with its result.
 */
public interface MeasurementListItem {
}
