/*
 * Builds the buttons for one countdown instrument and drives them, refreshing their enabled state
 * from the timer's current state. setInstrument must run first: it creates the time labels, lays
 * out both rows, wires every item to onClick and syncs the buttons. onRefresh repeats that sync.
 * Start, pause and reset pass their change as a lambda to TimerActions.Companion.deleteTimer, the
 * delay button opens showDurationPicker, and time labels call onTimeClick with their duration tag.
 */
package app.ui.gauge;

import android.content.Context;
import android.view.View;

import com.priteria.multitimer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.duration.Duration;
import app.job.ArgsBuilder;
import app.ui.panel.PanelButton;
import app.ui.panel.PanelImageButton;
import app.ui.panel.SinglePanelLayout;
import app.view.TimerActions;
import events.Instance;
import kotlin.Unit;
import timer.TimerController;
import timer.model2.Phase;
import timer.model2.TimerContract;
import util.Checks;

/**
 * Control panel of a countdown timer ("g5vs"), in two rows: time labels that add 1 or 5 minutes
 * (the third opens a dialog for any time), then start, delayed start, pause and reset. Each
 * method does nothing unless the instrument is a countdown TimerContract.
 */
public final class GaugeControlsPanel extends SinglePanelLayout implements View.OnClickListener {
    /**
     * Created once and reused across setInstrument calls; onClick compares clicked views against
     * these instances.
     */
    public final PanelImageButton startButton;
    public final PanelImageButton delayButton;
    public final PanelImageButton pauseButton;
    public final PanelImageButton resetButton;
    /**
     * Starts empty, so updateButtons before setInstrument has no labels to touch.
     */
    public List<PanelButton> timeLabels = new ArrayList<>();

    public GaugeControlsPanel(Context context) {
        super(context);
        Checks.checkNotNullParameter(context, "context");
        this.startButton = ArgsBuilder.createButton(getContext(), R.drawable.inst_start);
        this.delayButton = ArgsBuilder.createButton(getContext(), R.drawable.inst_delay);
        this.pauseButton = ArgsBuilder.createButton(getContext(), R.drawable.inst_pause);
        this.resetButton = ArgsBuilder.createButton(getContext(), R.drawable.inst_reset);
    }

    private TimerController timer() {
        Instance inst = getInstrument();
        // Null for any instrument that is not a TimerContract; the cast assumes every such
        // instrument is also this TimerController.
        return inst instanceof TimerContract ? (TimerController) inst : null;
    }

    public final void updateButtons() {
        TimerController timer = timer();
        if (timer == null) {
            return;
        }
        // Example: an idle timer with zero duration leaves start disabled but delay enabled, since
        // delay checks only for NONE.
        Phase state = timer.getCurrentState().state;
        // A paused timer starts again by resuming; a new one needs a duration above zero.
        startButton.setEnabled(state == Phase.Пауза
                || (state == Phase.NONE && timer.getDuration().compareDuration(Duration.ZERO) > 0));
        delayButton.setEnabled(state == Phase.NONE);
        pauseButton.setEnabled(state == Phase.WORK);
        // Reset is offered in every state except idle.
        resetButton.setEnabled(state != Phase.NONE);
        // Time can be added only while working, paused or complete (TimerController.addTime).
        boolean timeEnabled = state == Phase.WORK || state == Phase.Пауза || state == Phase.COMPLETE;
        for (PanelButton label : timeLabels) {
            label.setEnabled(timeEnabled);
        }
    }

    @Override
    public void onRefresh() {
        updateButtons();
    }

    @Override
    public void setInstrument(Instance inst) {
        Checks.checkNotNullParameter(inst, "inst");
        super.setInstrument(inst);
        // For a non-matching instrument no rows are built, and updateButtons returns at once.
        if (timer() == null) {
            updateButtons();
            return;
        }
        // The labels carry their duration as tag: 1 minute, 5 minutes and zero (ask).
        timeLabels = new ArrayList<>();
        timeLabels.add(SinglePanelLayout.Companion.createLabel(getContext(), new Duration(1, TimeUnit.MINUTES)));
        timeLabels.add(SinglePanelLayout.Companion.createLabel(getContext(), new Duration(5, TimeUnit.MINUTES)));
        timeLabels.add(SinglePanelLayout.Companion.createLabel(getContext(), Duration.ZERO));

        // Cleared first, so a repeated setInstrument does not stack the rows.
        clearSections();
        addSection(new ArrayList<View>(timeLabels));
        addViews(startButton, delayButton, pauseButton, resetButton);
        // Listeners are set after the layout, so every label and button in both rows routes to
        // onClick.
        for (View item : getAllSectionItems()) {
            item.setOnClickListener(this);
        }
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        // Looked up again on each click, so clicks are ignored once the instrument is no longer a
        // TimerContract.
        final TimerController timer = timer();
        if (timer == null) {
            return;
        }
        Context context = getContext();
        if (view == startButton) {
            TimerActions.Companion.deleteTimer(context, timer, () -> {
                // A paused timer resumes; any other state starts from now.
                if (!timer.resume()) {
                    timer.start(new Date());
                }
                return Unit.INSTANCE;
            });
        } else if (view == delayButton) {
            // Nothing changes here; the view and timer go to showDurationPicker, which handles the
            // delayed start.
            TimerActions.Companion.showDurationPicker(view, timer);
        } else if (view == pauseButton) {
            TimerActions.Companion.deleteTimer(context, timer, () -> {
                timer.pause();
                return Unit.INSTANCE;
            });
        } else if (view == resetButton) {
            TimerActions.Companion.deleteTimer(context, timer, () -> {
                timer.reset2();
                return Unit.INSTANCE;
            });
        } else if (timeLabels.contains(view)) {
            // The tag set in setInstrument is the label's duration; the zero label passes
            // Duration.ZERO to onTimeClick.
            TimerActions.Companion.onTimeClick(view, timer, (Duration) view.getTag());
        }
    }
}
