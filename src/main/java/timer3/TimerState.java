/*
 * Phases a timer moves through; declaration order sets each constant's ordinal and compareTo
 * result.
 */
package timer3;

public enum TimerState {
    NONE,
    PREP_TIME,
    WORK,
    WAIT,
    /*
     * Paused state
     */
    Пауза,
    COMPLETE,
    OVER_COMPLETE
}
