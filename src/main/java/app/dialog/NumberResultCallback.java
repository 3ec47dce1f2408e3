package app.dialog;

/**
 * What the number dialog reports its value to when done. Set through InstrumentSelector, which the
 * done handler calls back.
 */
public interface NumberResultCallback {
}
