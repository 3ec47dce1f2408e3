package app.dialog;

/**
 * What the duration dialog reports the picked duration to when done. Set through
 * InstrumentSelector, which the done handler calls back.
 */
public interface ResultCallback {
}
