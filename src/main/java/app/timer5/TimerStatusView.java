/*
 * Stats panel that shows a timer's mode, cycle count, start and paused times and two durations in
 * six text views, laid out in three rows. setInstrument builds the rows and hands each one two
 * TextFieldSetters, which store text views into the six fields. setInstrument and onRefresh both
 * update surveillance and then redraw the text from the controller's current snapshot; onReset
 * only redraws. The shown values come from the snapshot's state ordinal, phase, cycle count, work
 * interval, date and total interval, plus the event list for the start time.
 */
package app.timer5;

import android.content.Context;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.s1_2;

import com.priteria.multitimer.R;

import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import app.duration.Duration;
import app.schedule.EventModel;
import app.timer2.TimerController;
import app.ui.panel.StatsPanel;
import timer.model.TimerAction;
import timer.model.TimerEvent;
import timer4.BreakType;
import timer4.TimerContract;
import timer4.TimerSnapshot;
import events.Instance;

public final class TimerStatusView extends StatsPanel {

    /**
     * Filled by TextFieldSetter indexes 0 to 5 in this order; refresh passes them to the set*Text
     * helpers.
     */
    public TextView modeView;
    public TextView cycleView;
    public TextView startedView;
    public TextView pausedView;
    public TextView workView;
    public TextView endView;

    public TimerStatusView(Context context) {
        super(context);
    }

    // Walks the events backwards to find the most recent interval start.
    public static Date findStartTime(TimerContract timer) {
        // The timer must also be an EventModel; an empty list, or one with no START_INTERVAL
        // event, gives null.
        List events = ((EventModel) timer).getEvents();
        ListIterator iter = events.listIterator(events.size());

        TimerEvent event = null;

        while (iter.hasPrevious()) {
            TimerEvent next = (TimerEvent) iter.previous();

            if (next.name == TimerAction.START_INTERVAL) {
                event = next;
                break;
            }
        }
        return (event != null) ? event.date : null;
    }

    public void refresh() {
        final Object instrument = this.getInstrument();
        TimerContract timer = (instrument instanceof TimerContract) ? (TimerContract) instrument : null;

        // A non-timer instrument leaves every view as it is.
        if (timer == null) {
            return;
        }

        TimerSnapshot snapshot = ((TimerController) timer).currentInterval();

        Duration workTime;
        int cycle;
        BreakType type;

        // The state ordinal decides which views get values, and null is passed for views with
        // nothing to show in that state; an ordinal past 3 changes nothing.
        switch (((TimerSnapshot) snapshot).state.ordinal()) {
            // Ordinal 0 shows nothing in any of the six views.
            case 0:
                this.setModeText(this.modeView, null);
                this.setCountText(this.cycleView, null);
                this.setDateText(this.startedView, null);
                this.setDateText(this.pausedView, null);
                this.setDurationText(this.workView, null);
                this.setDurationText(this.endView, null);
                break;

            // Ordinal 1 fills all six views, and the paused view shows the snapshot date moved
            // forward by the total interval.
            case 1:
                workTime = ((TimerSnapshot) snapshot).workInterval;
                cycle = ((TimerSnapshot) snapshot).cycleCount;
                type = ((TimerSnapshot) snapshot).phase;

                this.setModeText(this.modeView, type);
                this.setCountText(this.cycleView, cycle);
                this.setDateText(this.startedView, findStartTime(timer));

                TimerSnapshot startedTimer = ((TimerSnapshot) snapshot);

                TextView time = this.pausedView;
                Date extractedDate = ((TimerSnapshot) snapshot).date;

                TimeUnit unit = TimeUnit.MILLISECONDS;
                Duration start = startedTimer.getTotalInterval();

                // Adds the total interval in milliseconds: a snapshot date of 10:00:00 with a
                // 25-minute total interval shows 10:25:00.
                this.setDateText(time, new Date(extractedDate.getTime() + start.toLong(unit)));

                this.setDurationText(this.workView, x7.a_2.b0(workTime));
                this.setDurationText(this.endView, x7.a_2.c0(((TimerSnapshot) snapshot).getTotalInterval()));
                break;

            // Ordinal 2 shows only mode and cycle.
            case 2:
                workTime = ((TimerSnapshot) snapshot).workInterval;
                cycle = ((TimerSnapshot) snapshot).cycleCount;
                type = ((TimerSnapshot) snapshot).phase;

                this.setModeText(this.modeView, type);
                this.setCountText(this.cycleView, cycle);
                this.setDateText(this.startedView, null);
                this.setDateText(this.pausedView, null);
                this.setDurationText(this.workView, null);
                this.setDurationText(this.endView, null);
                break;

            // Ordinal 3 matches ordinal 1, except that the paused view gets null.
            case 3:
                workTime = ((TimerSnapshot) snapshot).workInterval;
                cycle = ((TimerSnapshot) snapshot).cycleCount;
                type = ((TimerSnapshot) snapshot).phase;

                this.setModeText(this.modeView, type);
                this.setCountText(this.cycleView, cycle);
                this.setDateText(this.startedView, findStartTime(timer));
                this.setDateText(this.pausedView, null);
                this.setDurationText(this.workView, x7.a_2.b0(workTime));
                this.setDurationText(this.endView, x7.a_2.c0(((TimerSnapshot) snapshot).getTotalInterval()));
                break;

            default:
                break;
        }
    }

    public void setModeText(TextView view, BreakType type) {
        // -1 stands for no type; ordinals 0, 1 and 2 map to 1, 2 and 3, and any further ordinal
        // maps to 0.
        byte stateIndex = -1;

        if (type != null)
            switch (type.ordinal()) {
                case 0:
                    stateIndex = 1;
                    break;
                case 1:
                    stateIndex = 2;
                    break;
                case 2:
                    stateIndex = 3;
                    break;
                default:
                    stateIndex = 0;
                    break;
            }

        String displayText;

        switch (stateIndex) {
            case 1:
                displayText = "Work";
                break;

            case 2:
                displayText = "Break";
                break;

            case 3:
                displayText = "Long break";
                break;

            case -1:
            default:
                displayText = "-";
                break;
        }

        // Both -1 and 0 display "-", but the last argument is false only for a null type, so an
        // unknown phase shows "-" with true.
        applyText(view, displayText, type != null);
    }

    public void updateSurveillance() {
        Object instrument = this.getInstrument();

        TimerSnapshot snapshot;
        TimerContract timer = (instrument instanceof TimerContract) ? (TimerContract) instrument : null;

        if (timer == null) {
            return;
        }

        boolean shouldEnable;

        snapshot = ((TimerController) timer).currentInterval();

        // Surveillance is on only for ordinal 1; ordinals 0, 2 and 3 turn it off, and any other
        // ordinal throws.
        switch (((TimerSnapshot) snapshot).state.ordinal()) {
            case 0:
                shouldEnable = false;
                break;
            case 1:
                shouldEnable = true;
                break;
            case 2:
            case 3:
                shouldEnable = false;
                break;
            default:
                throw new s1_2(0);
        }

        this.setSurveillanceOn(shouldEnable);
    }

    @Override
    public void onRefresh() {
        // Surveillance is updated before the text is redrawn, the same order setInstrument uses.
        this.updateSurveillance();
        this.refresh();
    }

    @Override
    public void onReset() {
        // A reset redraws the text but leaves surveillance as it was.
        this.refresh();
    }

    @Override
    public void setInstrument(Instance inst) {
        x7.a_2.j(inst, "inst");
        super.setInstrument(inst);

        // Emptying the container first keeps repeated setInstrument calls from stacking duplicate
        // rows.
        statsContainer.removeAllViews();

        // Rows pair mode with cycle, started with paused, and work with end, each row getting two
        // string ids and the two setters for those fields.
        addStatsRow(R.string.st2z, R.string.hrj3, new TextFieldSetter(this, 0), new TextFieldSetter(this, 1));
        addStatsRow(R.string.i8wl, R.string.dt9n, new TextFieldSetter(this, 2), new TextFieldSetter(this, 3));
        addStatsRow(R.string.bj1m, R.string.hxk5, new TextFieldSetter(this, 4), new TextFieldSetter(this, 5));

        this.updateSurveillance();
        this.refresh();
    }
}
