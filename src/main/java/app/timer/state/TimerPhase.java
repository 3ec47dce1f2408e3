/*
 * Four timer phases, NONE, PREP_TIME, WORK and Пауза; their declaration order fixes their ordinals
 * at 0 to 3.
 */
package app.timer.state;

public enum TimerPhase {
    NONE,
    PREP_TIME,
    WORK,
    Пауза;

    TimerPhase() {}
}
