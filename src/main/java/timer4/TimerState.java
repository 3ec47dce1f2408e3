package timer4;

public enum TimerState {
    /**
     * NONE stays first with ordinal 0; reordering changes every ordinal().
     */
    NONE,
    /**
     * Рабочий интервал
     */
    WORK,
    WAIT,
    /**
     * Таймер на паузе
     */
    Пауза
}
