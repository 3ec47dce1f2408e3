/*
 * Group of timer items that repeats as a whole, so lists can nest inside lists. getCount returns
 * the repeat count, and copy builds a deep copy by calling copy on each item in turn.
 */
package timer3;

import util.Checks;
import collections.CollectionUtils;
import collections.EmptyList;

import java.util.ArrayList;
import java.util.List;

public final class TimerList implements TimerItem {
    public int repeat;

    public TimerList() {
        // Starts with the shared empty list and a repeat of 1.
        this.items = EmptyList.INSTANCE;
        this.repeat = 1;
    }

    @Override
    public TimerItem copy() {
        TimerList timerList = new TimerList();
        Iterable iterable = this.items;
        // The new list is presized to the item count; each item must be a TimerItem or the cast
        // throws.
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOf(iterable));
        for (Object item : iterable) {
            arrayList.add(((TimerItem) item).copy());
        }
        timerList.items = arrayList;
        timerList.repeat = this.repeat;
        return timerList;
    }

    /**
     * Returns the count of the timer item.
     *
     * @return The count of the timer item.
     */
    @Override
    public int getCount() {
        return this.repeat;
    }

    public List items;

    /**
     * Stores the given list itself rather than a copy; repeat is not range-checked.
     */
    public TimerList(int repeat, List items) {
        Checks.checkParameter(items, "items");
        this.items = items;
        this.repeat = repeat;
    }

}
