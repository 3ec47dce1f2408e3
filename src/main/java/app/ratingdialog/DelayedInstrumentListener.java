/*
 * An event listener that reacts only to RESET timer events. Each one raises a counter and posts a
 * DelayedRunnable to the activity's main looper, to run two seconds later. Object-change events
 * are ignored.
 */
package app.ratingdialog;

import android.os.Handler;

import app.events2.EventListener;
import timer.model.Event;
import timer.model.EventRecord;
import events.Instance;
import records.RecordId;
import tasks.DelayedRunnable;

public final class DelayedInstrumentListener implements EventListener {
    /**
     * The counter is raised before each post and handed to the runnable, so every task gets the
     * count at its reset; for example, the third reset passes 3.
     */
    public int counter;
    public final ReviewPrompter owner;

    @Override
    public final void onTimerEvent(Instance instrument, Event event) {
        // The cast assumes every event delivered here is an EventRecord, and any other type throws
        // ClassCastException.
        EventRecord record = (EventRecord)event;
        switch(record.type){
            case RESET:
                counter+=1;
                // A Handler on the main looper makes the task run on the UI thread, whichever
                // thread delivered the event.
                Handler handler = new Handler(owner.activity.getMainLooper());
                DelayedRunnable task = new DelayedRunnable(counter, this, 5);
                handler.postDelayed((Runnable)task, 2000L);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onObjectChanged(RecordId instrumentId, Event event) {
    }

    public DelayedInstrumentListener(ReviewPrompter owner) { this.owner = owner;
    }
}
