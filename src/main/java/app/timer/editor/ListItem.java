/*
 * Pairs a TimerRecord entry with a ScheduleListener for one item of the list.
 */
package app.timer.editor;

import app.events.ScheduleListener;
import app.timer.state.TimerRecord;

public final class ListItem {
    public final TimerRecord entry;
    public final ScheduleListener style;

    public ListItem(TimerRecord timer, ScheduleListener listener) {
        entry = timer;
        this.style = listener;
    }
}
