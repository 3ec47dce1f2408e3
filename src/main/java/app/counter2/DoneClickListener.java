package app.counter2;

/**
 * What the counter value dialog reports the entered value to when done. Set through
 * InstrumentSelector, which the done handler calls back.
 */
public interface DoneClickListener {
}
