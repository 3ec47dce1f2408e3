package timer3;

/**
 * A single timer or a list of them. getCount returns count for Timer and repeat for TimerList.
 */
public interface TimerItem {

    TimerItem copy();

    /**
     * Returns the count of the timer item.
     *
     * @return The count of the timer item.
     */
    int getCount();
}
