package app.dialogs;

/**
 * What the start date dialog (with duration) reports the picked date to when done. Set through
 * InstrumentSelector, which the done handler calls back.
 */
public interface BoardMapType {
}
