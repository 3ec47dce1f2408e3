package picker;

/**
 * Told the value of a number picker. Set through InstrumentSelector, which the picker calls back.
 */
public interface NumberValueListener {
}
