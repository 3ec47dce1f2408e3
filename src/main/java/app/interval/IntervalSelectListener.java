package app.interval;

/**
 * Hears which interval of an interval list was picked. Like the other listeners of the app, it is
 * an InstrumentSelector wrapping a function that receives the zero-based position.
 */
public interface IntervalSelectListener {
}
