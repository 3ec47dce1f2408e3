/*
 * Clock layouts that ClockTextView.setTemplate turns into a formatter pattern and unit list.
 */
package app.timer.display;

public enum ClockTemplate {
    MM_SS,
    MM_SS_ZZ,
    SS_ZZZ;

    ClockTemplate() {
    }
}
