/*
 * Compares timer events by their date field with Date.compareTo and handles missing dates itself
 * before that call.
 */
package ordering;

import java.util.Comparator;
import java.util.Date;

import timer.model.TimerEvent;

/**
 * Orders timer events by date, earliest first; an event without a date sorts before any dated
 * one. The kind is the number the callers build it with (5 for the event list of an EventModel).
 */
public final class EventComparator implements Comparator {
    public final int kind;

    public EventComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        Date a = ((TimerEvent) first).date;
        Date b = ((TimerEvent) second).date;
        // Identity check: two undated events, or the same Date instance, compare equal.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
