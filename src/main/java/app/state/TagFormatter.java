/*
 * One method turns any value into its tag text; each implementation chooses the format.
 */
package app.state;

/**
 * Turns a value into the text written inside its tag.
 */
public interface TagFormatter {
    String format(Object value);
}
