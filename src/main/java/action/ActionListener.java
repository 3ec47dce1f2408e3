package action;

/**
 * Hears which action was clicked. The listener wraps a function (an InstrumentSelector or an
 * ActionDelegate), which receives the action.
 */
public interface ActionListener {
}
