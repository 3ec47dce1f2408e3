/*
 * Lists a stopwatch's laps in a RecyclerView. updateStats turns the controller's cumulative lap
 * times into TimePair entries, stores them in stats and tells the adapter to rebind. It runs on
 * setInstrument and on every onRefresh. The adapter is built with this panel, so it can reach the
 * current stats.
 */
package ui.stopwatch;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.R;

import app.duration.Duration;
import app.duration.TimeUnit2;
import app.timer4.StopwatchController;
import app.ui.panel.MonitorView;
import app.widget.ItemAdapter;
import app.work.WorkStateContract;
import events.Instance;
import zd.m_2;
import zd.o_2;

import java.util.ArrayList;
import java.util.List;

public final class StatsPanel extends MonitorView {
    /**
     * Units in order from largest (days) to smallest (milliseconds).
     */
    public static final TimeUnit2[] UNITS = new TimeUnit2[] {
            TimeUnit2.DAY, TimeUnit2.HOUR, TimeUnit2.MINUTE,
            TimeUnit2.SECOND, TimeUnit2.MILLISECOND
    };

    public final ItemAdapter adapter = new ItemAdapter(9, this);
    /**
     * Starts as o_2.l; each updateStats call replaces the whole list.
     */
    public List stats = o_2.l;

    public StatsPanel(Context context) {
        super(context);

        View.inflate(getContext(), R.layout.scene_single_panel_stats_stopwatch, this);

        final RecyclerView recyclerView;
        {
            final View v = findViewById(R.id.recycler_view);
            recyclerView = (RecyclerView) v;
        }

        {
            final Context ctx = getContext();

            final LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
            recyclerView.setLayoutManager(layoutManager);
        }

        // Keeps the list from joining nested scrolling with an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    public void updateStats() {
        final Instance inst = getInstrument();

        final WorkStateContract ctrl;
        if (inst instanceof WorkStateContract) {
            ctrl = (WorkStateContract) inst;
        } else {
            ctrl = null;
        }

        // For an instrument that is not a WorkStateContract, the previous stats stay on screen.
        if (ctrl == null) { return; }

        final List laps = ((StopwatchController) ctrl).getLaps();
        final List stats = new ArrayList();

        // Each entry pairs the lap's own length with the accumulated time
        Duration prevTime = Duration.ZERO;
        // Example: laps [10s, 25s, 40s] give pairs (10s, 10s), (15s, 25s) and (15s, 40s).
        for (final Duration time : (List<Duration>) laps) {
            stats.add(new TimePair(time.minus(prevTime), time));
            prevTime = time;
        }
        this.stats = m_2.G1(stats);
        // Rebinds every row, because the whole list was replaced.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        updateStats();
    }

    @Override
    public void setInstrument(Instance inst) {
        super.setInstrument(inst);

        updateStats();
    }
}
