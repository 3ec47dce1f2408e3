/*
 * Fills four stat cells for one instrument from its current snapshot and event history.
 * setInstrument rebuilds two rows whose FieldSetter callbacks hand the value views back into the
 * four fields, then sets live mode and fills the cells. onRefresh repeats both steps, while
 * onReset only refills. Every method returns early when the instrument is not a ProgressApi.
 */
package app.ui.extra;

import android.content.Context;
import android.widget.TextView;

import com.priteria.multitimer.R;

import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import app.duration.Duration;
import app.progress.ProgressApi;
import app.progress.ProgressState;
import app.timer3.TimerController;
import app.ui.panel.StatsPanel;
import countdown.CountdownStatePair;
import events.Instance;
import functions.Consumer;
import timer.model.TimerAction;
import timer.model.TimerEvent;
import util.Checks;

/**
 * Stats panel of a quick timer ("y9wg"): when the run started and when it ends, the time run and
 * the total time (the run's time plus any time added). The fields stay null until setInstrument
 * has built the rows.
 */
public final class OtherStatusView extends StatsPanel {

    public TextView startedView;
    public TextView endView;
    public TextView elapsedView;
    public TextView totalView;

    public OtherStatusView(Context context) {
        super(context);
    }

    private TimerController timer() {
        Instance inst = getInstrument();
        return inst instanceof ProgressApi ? (TimerController) inst : null;
    }

    /** The newest start in the timer's events, null when there is none. */
    public static Date findStartTime(TimerController timer) {
        List events = timer.getEvents();
        // The iterator starts past the last element and walks backwards, so the most recent START
        // wins; an empty list returns null at once.
        ListIterator iter = events.listIterator(events.size());
        while (iter.hasPrevious()) {
            TimerEvent event = (TimerEvent) iter.previous();
            if (event.name == TimerAction.START) {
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
        // A single snapshot is read, so every cell shows the same moment.
        CountdownStatePair snapshot = timer.currentSnapshot();
        ProgressState state = (ProgressState) snapshot.state;
        // Idle: each cell is cleared with null rather than left showing an old value.
        if (state == ProgressState.NONE) {
            setDateText(startedView, null);
            setDateText(endView, null);
            setDurationText(elapsedView, null);
            setDurationText(totalView, null);
            return;
        }
        // pivotTime is shown as the elapsed time and is also subtracted when the end is worked out
        // below.
        Duration elapsed = (Duration) snapshot.pivotTime;
        setDateText(startedView, findStartTime(timer));
        // The end is known only while the time runs: now plus what is left of the run's time.
        if (state == ProgressState.WORK) {
            // Example: startTime 5 min minus pivotTime 2 min leaves 3 min, so a snapTime of
            // 10:00:00 gives an end of 10:03:00.
            long left = ((Duration) snapshot.startTime).minus(elapsed).millis;
            setDateText(endView, new Date(((Date) snapshot.snapTime).getTime() + left));
        } else {
            setDateText(endView, null);
        }
        setDurationText(elapsedView, elapsed);
        setDurationText(totalView, (Duration) snapshot.totalTime);
    }

    public void updateSurveillance() {
        TimerController timer = timer();
        if (timer == null) {
            return;
        }
        // Live values change only while the time runs.
        setSurveillanceOn(timer.currentSnapshot().state == ProgressState.WORK);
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
         * Picks which of the four outer fields a write lands in; any index above 2 goes to
         * totalView.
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
