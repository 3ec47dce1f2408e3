package app.backup;

/**
 * What the item selector reports the picked items to when done. Set through InstrumentSelector,
 * which the done handler calls back.
 */
public interface ExportSession {
}
