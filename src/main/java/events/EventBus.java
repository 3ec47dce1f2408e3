/*
 * Coordinates timer event delivery for instances. dispatch queues an add notification. register
 * replaces an instance's DelayedDispatch list and also hands the same events to the app's event
 * scheduler. setEnabled switches every stored dispatch on or off. The dispatch map is guarded by
 * synchronizing on itself, and delayed tasks run on a Handler bound to the context's main looper.
 */
package events;

import android.content.Context;
import android.os.Handler;
import app.callbacks.DispatchCallback;
import com.priteria.multitimer.app.ApplicationContext;
import collections.CollectionUtils;
import app.helpers.AppUtilsKt;
import entries.EntryList;
import records.RecordId;
import app.schedule.EventModel;
import timer.model.EventRecord;
import timer.model.TimerState;
import util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    public final Context context;
    /**
     * Receives the kind 0 DispatchLambda built by dispatch. Such a lambda treats its argument as a
     * Subscription and calls that listener's onAdd.
     */
    public final EntryList dispatchQueue = new EntryList(0);
    /**
     * Scheduled dispatches per instance, keyed by the instance's record id.
     */
    public final HashMap<RecordId, List<DelayedDispatch>> listenersByInstance = new HashMap<>();
    public final Handler handler;
    public boolean enabled;

    public EventBus(Context context) {
        this.context = context;
        handler = new Handler(this.context.getMainLooper());
    }

    public void dispatch(Instance inst, EventRecord event) {
        Checks.checkParameter(inst, "inst");
        Checks.checkParameter(event, "event");

        DispatchLambda lambda = new DispatchLambda(inst, event, 0);
        dispatchQueue.enqueue(lambda);
    }

    public final void setEnabled(boolean enabled) {
        // An unchanged value returns at once, so calling setEnabled(true) twice does not post
        // every dispatch a second time.
        if (enabled == this.enabled) return;

        synchronized (listenersByInstance) {
            this.enabled = enabled;
            for (Map.Entry<RecordId, List<DelayedDispatch>> entry : listenersByInstance.entrySet()) {
                for (DelayedDispatch dispatch : entry.getValue()) {
                    if (this.enabled) {
                        dispatch.active = true;
                        dispatch.schedule();
                    } else {
                        // Disabling only clears the flag. Tasks already posted to the handler are
                        // not removed here.
                        dispatch.active = false;
                    }
                }
            }
        }
    }

    public final void register(Instance inst, List<TimerState> events) {
        Checks.checkParameter(inst, "inst");

        synchronized (listenersByInstance) {
            // Any earlier list stored under the same instance key is marked inactive before the
            // new list replaces it.
            List<DelayedDispatch> previous = listenersByInstance.get(AppUtilsKt.toPlainModel((EventModel) inst));
            if (previous != null) {
                for (DelayedDispatch item : previous) {
                    item.active = false;
                }
            }

            RecordId key = AppUtilsKt.toPlainModel((EventModel) inst);
            // Creates one DelayedDispatch per TimerState. An empty list still replaces the
            // previous entry, which leaves the instance with nothing scheduled.
            ArrayList<DelayedDispatch> created = new ArrayList<>(CollectionUtils.sizeOrDefault(events));
            for (TimerState event : events) {
                created.add(new DelayedDispatch(this, inst, event));
            }
            listenersByInstance.put(key, created);
            if (enabled) {
                // This lookup returns the list just stored under the same key, so only the new
                // dispatches are activated and scheduled.
                List<DelayedDispatch> dispatches = listenersByInstance.get(AppUtilsKt.toPlainModel((EventModel) inst));
                if (dispatches != null) {
                    for (DelayedDispatch item : dispatches) {
                        item.active = true;
                        item.schedule();
                    }
                }
            }
        }
        // The events are also stored as the instance's queue in the event scheduler, which keeps
        // the alarm that delivers the next one (EventsScheduleReceiver) while the app is not running.
        Object scheduler = ((ApplicationContext) context.getApplicationContext()).getEventService().getValue().scheduler.getValue();
        new DispatchCallback(scheduler, 2, AppUtilsKt.toPlainModel((EventModel) inst).rawValue).invoke(events);
    }
}
