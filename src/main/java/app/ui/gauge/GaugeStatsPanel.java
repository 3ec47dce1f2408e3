/*
 * Fills four stat cells for one countdown instrument from its current snapshot and event history.
 * setInstrument rebuilds two rows whose FieldSetter callbacks hand the value views back into the
 * four fields, then sets live mode and fills the cells. onRefresh repeats both steps, while
 * onReset only refills. Every method returns early when the instrument is not a TimerContract.
 */
package app.ui.gauge;

import android.content.Context;
import android.widget.TextView;

import com.priteria.multitimer.R;

import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import app.ui.panel.StatsPanel;
import events.Instance;
import functions.Consumer;
import timer.TimerController;
import timer.model.TimerAction;
import timer.model.TimerEvent;
import timer.model2.Phase;
import timer.model2.TimerContract;
import timer.model2.TimerSnapshot;
import util.Checks;

/**
 * Stats panel of a countdown timer ("g5vs"): when it started and when it ends, the time run and
 * the total time (the preset plus any time added). The fields stay null until setInstrument has
 * built the rows.
 */
public final class GaugeStatsPanel extends StatsPanel {

    public TextView startedView;
    public TextView endView;
    public TextView elapsedView;
    public TextView totalView;

    public GaugeStatsPanel(Context context) {
        super(context);
    }

    private TimerController timer() {
        Instance inst = getInstrument();
        return inst instanceof TimerContract ? (TimerController) inst : null;
    }

    /** The newest start (or delayed start) in the timer's events, null when there is none. */
    public static Date findStartTime(TimerController timer) {
        List events = timer.getEvents();
        // The iterator starts past the last element and walks backwards, so the newest match wins;
        // an empty list returns null.
        ListIterator iter = events.listIterator(events.size());
        while (iter.hasPrevious()) {
            TimerEvent event = (TimerEvent) iter.previous();
            // A DELAY event counts as a start, so a delayed run reports the date stored on that
            // event.
            if (event.name == TimerAction.START || event.name == TimerAction.DELAY) {
                return event.date;
            }
        }
        return null;
    }

    public void refresh() {
        TimerController timer = timer();
        if (timer == null) {
            return;
        }
        // One snapshot is read, so every cell shows the same moment.
        TimerSnapshot snapshot = timer.getCurrentState();
        // Idle: each cell is cleared with null rather than left showing an old value.
        if (snapshot.state == Phase.NONE) {
            setDateText(startedView, null);
            setDateText(endView, null);
            setDurationText(elapsedView, null);
            setDurationText(totalView, null);
            return;
        }
        setDateText(startedView, findStartTime(timer));
        // The end is known only while the time runs: now plus what is left of the total.
        if (snapshot.state == Phase.WORK || snapshot.state == Phase.PREP_TIME) {
            // Example: presetTime 10 min minus duration 4 min leaves 6 min, so the end is 6
            // minutes after snapshot.date.
            long left = snapshot.presetTime.minus(snapshot.duration).millis;
            setDateText(endView, new Date(snapshot.date.getTime() + left));
        } else {
            setDateText(endView, null);
        }
        setDurationText(elapsedView, snapshot.duration);
        // Total shows limit, not presetTime.
        setDurationText(totalView, snapshot.limit);
    }

    public void updateSurveillance() {
        TimerController timer = timer();
        if (timer == null) {
            return;
        }
        Phase state = timer.getCurrentState().state;
        // Live values change only while the time runs.
        setSurveillanceOn(state == Phase.WORK || state == Phase.PREP_TIME);
    }

    @Override
    public void onRefresh() {
        // Live mode is set before the cells are filled, so it matches the state they are about to
        // show.
        updateSurveillance();
        refresh();
    }

    @Override
    public void onReset() {
        // Only refills the cells; live mode stays as onRefresh or setInstrument last set it.
        refresh();
    }

    @Override
    public void setInstrument(Instance inst) {
        Checks.checkNotNullParameter(inst, "inst");
        super.setInstrument(inst);
        // Old rows are removed so a repeated setInstrument does not stack duplicates.
        statsContainer.removeAllViews();
        // Setter indices 0 to 3 follow the field order: started and end in the first row, elapsed
        // and total in the second.
        addStatsRow(R.string.i8wl, R.string.dt9n, new FieldSetter(0), new FieldSetter(1));
        addStatsRow(R.string.bj1m, R.string.hxk5, new FieldSetter(2), new FieldSetter(3));
        updateSurveillance();
        refresh();
    }

    /** Keeps the value view of one stats row cell: 0 started, 1 end, 2 elapsed, 3 total. */
    private final class FieldSetter implements Consumer<Object> {
        /**
         * Picks which outer field a write lands in; any index above 2 goes to totalView.
         */
        private final int index;

        FieldSetter(int index) {
            this.index = index;
        }

        @Override
        public Object accept(Object view) {
            // The cell view is cast to TextView; Unit is returned to fill the Object result of
            // Consumer.
            TextView field = (TextView) view;
            switch (index) {
                case 0: startedView = field; break;
                case 1: endView = field; break;
                case 2: elapsedView = field; break;
                default: totalView = field; break;
            }
            return kotlin.Unit.INSTANCE;
        }
    }
}
