package app.dialogs;

/**
 * What the start time dialog reports its value to when done. Set through InstrumentSelector, which
 * the done handler calls back.
 */
public interface StartTimeCallback {
}
