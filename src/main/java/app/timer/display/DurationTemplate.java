/*
 * Single units that DurationTextView.setTemplate can format a duration in.
 */
package app.timer.display;

public enum DurationTemplate {
    DAYS,
    HOURS,
    MINUTES;

    DurationTemplate() {
    }
}
