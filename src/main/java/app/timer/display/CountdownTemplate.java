/*
 * Layouts that CountdownTextView.setTemplate maps to segment formatters, labels and units.
 */
package app.timer.display;

public enum CountdownTemplate {
    DD_HH_MM,
    HH_MM_SS;

    CountdownTemplate() {
    }
}
