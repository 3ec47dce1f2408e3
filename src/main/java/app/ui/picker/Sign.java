/*
 * DurationButtonListener relies on POSITIVE having ordinal 0 and NEGATIVE ordinal 1.
 */
package app.ui.picker;

public enum Sign {
    POSITIVE,
    NEGATIVE
}
