package colordialog;

/**
 * Hears which color was picked. The listener is an InstrumentSelector, whose function receives
 * the color.
 */
public interface ColorListener {
}
