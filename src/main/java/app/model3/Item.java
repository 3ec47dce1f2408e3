package app.model3;

/**
 * One entry of an interval timer's configuration: a Reminder, or an ItemGroup of entries.
 */
public interface Item {
}
