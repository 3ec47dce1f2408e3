package app.counter2;

/**
 * Listener the calculator view tells about its value. The view only works with a
 * CalculatorDoneListener, which carries the action and the view it is given.
 */
public interface ValueListener {
}
