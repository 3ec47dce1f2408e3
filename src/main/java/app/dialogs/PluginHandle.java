package app.dialogs;

/**
 * What the start date dialog reports the picked date to when done. Set through InstrumentSelector,
 * which the done handler calls back.
 */
public interface PluginHandle {
}
