package app.colordialog;

/**
 * What the colour dialog's Done button reports the picked colour to. Set through
 * InstrumentSelector, which the Done handler calls back.
 */
public interface DoneListener {
}
