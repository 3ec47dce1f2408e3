package timer.model;

/**
 * An event of an instrument as the event listeners receive it. The events sent are EventRecords
 * (type, date and extras), which every listener reads by casting.
 */
public interface Event {
}
