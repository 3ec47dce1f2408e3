/*
 * Lists the three phases of the cycle; TimerSnapshot stores one of them as its phase.
 */
package timer4;

public enum BreakType {
    WORK, BREAK, LONG_BREAK
}
