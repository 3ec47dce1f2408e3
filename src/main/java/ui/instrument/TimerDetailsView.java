/*
 * Fills a stats panel with clock times and durations for an interval timer, both for the whole run
 * and for the current interval. setInstrument rebuilds the panel as four rows of label pairs
 * around a spacer, and each LabelBinder stores its TextView into one of this view's eight label
 * fields. onRefresh updates both the surveillance flag and the times, while onReset updates only
 * the times. Start times come from the timer's event log; end times and durations come from the
 * current snapshot.
 */
package ui.instrument;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.s1_2;

import com.priteria.multitimer.R;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import app.duration.Duration;
import app.duration.Durations;
import app.model3.IntervalTimer;
import app.schedule.EventModel;
import app.ui.panel.StatsPanel;

import state.Snapshot;

import timer.model.TimerAction;
import timer.model.TimerEvent;

import timer3.TimerContract;
import timer3.TimerState;

import events.Instance;

import util.Checks;

public final class TimerDetailsView extends StatsPanel {
    /**
     * The eight label fields are written by LabelBinder when setInstrument builds the rows and are
     * replaced on each rebuild.
     */
    public TextView startTimeLabel;
    public TextView endTimeLabel;
    public TextView durationLabel;
    public TextView totalLabel;
    public TextView intervalStartLabel;
    public TextView intervalEndLabel;
    public TextView intervalDurationLabel;
    public TextView intervalTotalLabel;

    /**
     * Turns surveillance on for the states with ordinals 1, 2 and 5 and off for 0, 3, 4 and 6; any
     * other ordinal throws s1_2.
     */
    public final void updateSurveillance() {
        Instance inputObject = this.getInstrument();
        TimerContract ins = inputObject instanceof TimerContract ? (TimerContract) inputObject : null;
        if (ins == null) {
            return;
        }
        Snapshot state = ((IntervalTimer) ins).getCurrentSnapshot();
        TimerState timerState = (TimerState) state.state;
        boolean on;
        // Cases follow the ordinals of TimerState.
        switch (timerState.ordinal()) {
            case 0:
            case 3:
            case 4:
            case 6:
                on = false;
                break;
            case 1:
            case 2:
            case 5:
                on = true;
                break;
            default:
                throw new s1_2(0);
        }
        this.setSurveillanceOn(on);
    }

    @Override
    public final void onRefresh() {
        this.updateSurveillance();
        this.updateTimes();
    }

    @Override
    public final void onReset() {
        this.updateTimes();
    }

    /**
     * Writes one set of labels for each state. Cases ending in break fall through to the bottom,
     * which clears the four interval labels; cases 2 and 4 fill those labels and return, and the
     * default case leaves every label untouched.
     */
    public final void updateTimes() {
        IntervalTimer timer;
        Instance inputObject = this.getInstrument();
        TimerContract ins = inputObject instanceof TimerContract ? (TimerContract) inputObject : null;
        if (ins == null) {
            return;
        }
        timer = (IntervalTimer) ins;
        Snapshot state = timer.getCurrentSnapshot();
        TimerState timerState = (TimerState) state.state;
        Object elapsed = state.elapsed;
        Object startTime = state.startTime;
        Object duration = state.duration;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Cases follow the ordinals of TimerState.
        switch (timerState.ordinal()) {
            // Ordinals 0 and 6 clear every overall label.
            case 0:
            case 6:
                this.setDateText(this.startTimeLabel, null);
                this.setDateText(this.endTimeLabel, null);
                this.setDurationText(this.durationLabel, null);
                this.setDurationText(this.totalLabel, null);
                break;
            case 1: {
                // startTime must be non-null in ordinals 1, 2 and 5, since it is cast and
                // dereferenced there.
                Date start = (Date) startTime;
                long time = start.getTime();
                Duration passed = ((Duration) elapsed).plus((Duration) state.delay);
                // The shown start is startTime minus elapsed plus delay: startTime 10:00:00 with
                // 30 s elapsed and 10 s delay gives 09:59:20.
                long begin = time - passed.toLong(unit);
                this.setDateText(this.startTimeLabel, new Date(begin));
                long time2 = start.getTime();
                // The end is startTime plus the snapshot's total duration.
                long end = (long) state.totalDuration().toUnit(unit) + time2;
                this.setDateText(this.endTimeLabel, new Date(end));
                this.setDurationText(this.durationLabel, Durations.durationOrNull((Duration) duration));
                this.setDurationText(this.totalLabel, Durations.positiveDurationOrNull(state.totalDuration()));
                break;
            }
            case 2: {
                // Here the start comes from the first start event in the log instead of the
                // snapshot, and is null when none is logged.
                this.setDateText(this.startTimeLabel, findFirstStartTime(ins));
                Date start = (Date) startTime;
                long time = start.getTime();
                long end = state.totalDuration().toLong(unit) + time;
                this.setDateText(this.endTimeLabel, new Date(end));
                this.setDurationText(this.durationLabel, Durations.durationOrNull((Duration) duration));
                this.setDurationText(this.totalLabel, Durations.positiveDurationOrNull(state.totalDuration()));
                // The interval start is the most recent start event, the interval end is startTime
                // plus the interval's duration, and the elapsed time fills the interval duration
                // label.
                this.setDateText(this.intervalStartLabel, findLastStartTime(ins));
                long time2 = start.getTime();
                long intervalEnd = (long) state.intervalDuration().toUnit(unit) + time2;
                this.setDateText(this.intervalEndLabel, new Date(intervalEnd));
                this.setDurationText(this.intervalDurationLabel, Durations.durationOrNull((Duration) elapsed));
                this.setDurationText(this.intervalTotalLabel, Durations.positiveDurationOrNull(state.intervalDuration()));
                return;
            }
            // Ordinals 3 and 4 show no end time.
            case 3:
                this.setDateText(this.startTimeLabel, findFirstStartTime(ins));
                this.setDateText(this.endTimeLabel, null);
                this.setDurationText(this.durationLabel, Durations.durationOrNull((Duration) duration));
                this.setDurationText(this.totalLabel, Durations.positiveDurationOrNull(state.totalDuration()));
                break;
            case 4:
                this.setDateText(this.startTimeLabel, findFirstStartTime(ins));
                this.setDateText(this.endTimeLabel, null);
                this.setDurationText(this.durationLabel, Durations.durationOrNull((Duration) duration));
                this.setDurationText(this.totalLabel, Durations.positiveDurationOrNull(state.totalDuration()));
                this.setDateText(this.intervalStartLabel, findLastStartTime(ins));
                this.setDateText(this.intervalEndLabel, null);
                this.setDurationText(this.intervalDurationLabel, Durations.durationOrNull((Duration) elapsed));
                this.setDurationText(this.intervalTotalLabel, Durations.positiveDurationOrNull(state.intervalDuration()));
                return;
            // Ordinal 5 shows a computed end but clears the total.
            case 5: {
                this.setDateText(this.startTimeLabel, findFirstStartTime(ins));
                long time = ((Date) startTime).getTime();
                long end = state.totalDuration().toLong(unit) + time;
                this.setDateText(this.endTimeLabel, new Date(end));
                this.setDurationText(this.durationLabel, Durations.durationOrNull((Duration) duration));
                this.setDurationText(this.totalLabel, null);
                break;
            }
            default:
                return;
        }
        // Reached only through break, this clears the interval labels for states that show no
        // interval.
        this.setDateText(this.intervalStartLabel, null);
        this.setDateText(this.intervalEndLabel, null);
        this.setDurationText(this.intervalDurationLabel, null);
        this.setDurationText(this.intervalTotalLabel, null);
    }

    @Override
    public void setInstrument(Instance inst) {
        Checks.checkNotNullParameter(inst, "inst");
        super.setInstrument(inst);
        Instance inputObject = this.getInstrument();
        TimerContract activity = inputObject instanceof TimerContract ? (TimerContract) inputObject : null;
        // For a non-timer instance both updates return at once, leaving the existing rows and text
        // in place.
        if (activity == null) {
            this.updateSurveillance();
            this.updateTimes();
            return;
        }
        ViewGroup container = this.statsContainer;
        // Rows are rebuilt from scratch, so repeated calls do not duplicate them.
        container.removeAllViews();
        LabelBinder binder = new LabelBinder(this, 0);
        LabelBinder binder1 = new LabelBinder(this, 1);
        // Each row pairs two string resources with two binders; the first two rows cover the whole
        // run (kinds 0 to 3) and, after the spacer, the last two cover the interval (kinds 4 to
        // 7), with the second and fourth rows reusing the same strings.
        this.addStatsRow(R.string.z5yk, R.string.pgk6, binder, binder1);
        LabelBinder binder2 = new LabelBinder(this, 2);
        LabelBinder binder3 = new LabelBinder(this, 3);
        this.addStatsRow(R.string.bj1m, R.string.hxk5, binder2, binder3);
        View view = new View(this.getContext());
        // -1 is MATCH_PARENT for the width, and the height is 20 pixels, separating the overall
        // rows from the interval rows.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, 20);
        view.setLayoutParams(layoutParams);
        container.addView(view);
        LabelBinder binder4 = new LabelBinder(this, 4);
        LabelBinder binder5 = new LabelBinder(this, 5);
        this.addStatsRow(R.string.i8wl, R.string.dt9n, binder4, binder5);
        LabelBinder binder6 = new LabelBinder(this, 6);
        LabelBinder binder7 = new LabelBinder(this, 7);
        this.addStatsRow(R.string.bj1m, R.string.hxk5, binder6, binder7);
        // Values are filled in only after all eight labels are bound.
        this.updateSurveillance();
        this.updateTimes();
    }

    public TimerDetailsView(Context ctx) {
        super(ctx);
    }

    /**
     * Scans the events in list order and returns the date of the first START_INTERVAL or ON_START
     * event, or null if there is none; the instrument must be an EventModel.
     */
    public static final Date findFirstStartTime(TimerContract instrument) {
        List items = ((EventModel) instrument).getEvents();
        Iterator iterator = ((Iterable) items).iterator();
        Object next1 = null;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            TimerEvent ev = (TimerEvent) next;
            TimerAction name = ev.name;
            boolean started = (name == TimerAction.START_INTERVAL) || (name == TimerAction.ON_START);
            if (started) {
                next1 = next;
                break;
            }
        }
        TimerEvent object = (TimerEvent) next1;
        Date date = object != null ? object.date : null;
        return date;
    }

    public static final Date findLastStartTime(TimerContract instrument) {
        List reversedList = ((EventModel) instrument).getEvents();
        // The iterator starts after the last element and walks backward, so the most recent
        // START_INTERVAL or ON_START_INTERVAL event wins; this set matches ON_START_INTERVAL where
        // findFirstStartTime matches ON_START, and the result is null when none is found.
        ListIterator it = reversedList.listIterator(reversedList.size());
        Object token = null;
        while (it.hasPrevious()) {
            Object previous = it.previous();
            TimerEvent ev = (TimerEvent) previous;
            TimerAction request = ev.name;
            boolean started = (request == TimerAction.START_INTERVAL) || (request == TimerAction.ON_START_INTERVAL);
            if (started) {
                token = previous;
                break;
            }
        }
        TimerEvent object = (TimerEvent) token;
        Date date = object != null ? object.date : null;
        return date;
    }
}
