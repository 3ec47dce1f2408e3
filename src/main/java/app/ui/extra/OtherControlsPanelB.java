/*
 * Builds the buttons for one instrument and drives them, refreshing their enabled state from the
 * timer's current snapshot. setInstrument must run before clicks do anything: it creates the time
 * labels, lays out both rows, wires every item to onClick and syncs the buttons. onRefresh repeats
 * that sync. Start, pause and reset pass their change as a lambda to TimerDialogs.applyChange, and
 * time labels go to TimerDialogs.changeTime with their duration tag.
 */
package app.ui.extra;

import android.content.Context;
import android.view.View;

import com.priteria.multitimer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.duration.Duration;
import app.job.ArgsBuilder;
import app.progress.ProgressApi;
import app.progress.ProgressState;
import app.timer.dialog.TimerDialogs;
import app.timer3.TimerController;
import app.timer3.TimerState;
import app.ui.panel.PanelButton;
import app.ui.panel.PanelImageButton;
import app.ui.panel.SinglePanelLayout;
import events.Instance;
import kotlin.Unit;
import util.Checks;

/**
 * Control panel of a quick timer ("y9wg"), in two rows: time labels that start it for 1 or 5
 * minutes (the third asks for any time), then start, pause and reset. Each method does nothing
 * unless the instrument is a quick timer (ProgressApi).
 */
public final class OtherControlsPanelB extends SinglePanelLayout implements View.OnClickListener {
    /**
     * Created once in the constructor and reused across setInstrument calls, so onClick can
     * compare clicked views against these instances.
     */
    public final PanelImageButton startButton;
    public final PanelImageButton pauseButton;
    public final PanelImageButton resetButton;
    /**
     * Starts empty, so updateButtons before setInstrument has no labels to touch; each
     * setInstrument replaces the list.
     */
    public List<PanelButton> timeLabels = new ArrayList<>();

    public OtherControlsPanelB(Context context) {
        super(context);
        Checks.checkNotNullParameter(context, "context");
        this.startButton = ArgsBuilder.createButton(getContext(), R.drawable.inst_start);
        this.pauseButton = ArgsBuilder.createButton(getContext(), R.drawable.inst_pause);
        this.resetButton = ArgsBuilder.createButton(getContext(), R.drawable.inst_reset);
    }

    /**
     * Null for any instrument that is not a ProgressApi; the cast assumes every such instrument is
     * also a TimerController.
     */
    private TimerController timer() {
        Instance inst = getInstrument();
        return inst instanceof ProgressApi ? (TimerController) inst : null;
    }

    /** The time the quick timer last ran for, which the start button runs it for again. */
    private Duration lastDuration(TimerController timer) {
        // Reads the duration from the timer's entity, which is cast to TimerState.
        return ((TimerState) timer.entity).duration;
    }

    public final void updateButtons() {
        TimerController timer = timer();
        if (timer == null) {
            return;
        }
        // One snapshot decides every button. Example: an idle timer whose last duration is zero
        // keeps start disabled, so a time label is the only way to begin.
        ProgressState state = (ProgressState) timer.currentSnapshot().state;
        // Start resumes a paused timer, or starts a new run with the last time when it has one.
        startButton.setEnabled(state == ProgressState.Пауза || (state == ProgressState.NONE
                && lastDuration(timer).compareDuration(Duration.ZERO) > 0));
        pauseButton.setEnabled(state == ProgressState.WORK);
        // Reset is offered in every state except idle, paused and complete included.
        resetButton.setEnabled(state != ProgressState.NONE);
        // A time label starts a new run (TimerDialogs.setTime), so it serves an idle timer or a
        // completed one, whose overrun goes along with the new time.
        boolean timeEnabled = state == ProgressState.NONE || state == ProgressState.COMPLETE;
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
        // For a non-matching instrument no labels or rows are built, and updateButtons returns at
        // once.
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
        addViews(startButton, pauseButton, resetButton);
        // Listeners are set after the layout, so every label and button in both rows routes to
        // this panel's onClick.
        for (View item : getAllSectionItems()) {
            item.setOnClickListener(this);
        }
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        // The instrument is looked up again on each click, so after a switch to another kind of
        // instrument clicks are ignored.
        final TimerController timer = timer();
        if (timer == null) {
            return;
        }
        Context context = getContext();
        if (view == startButton) {
            TimerDialogs.applyChange(context, timer, () -> {
                // A paused timer resumes; an idle one runs for its last time again.
                if (!timer.resume()) {
                    timer.start(lastDuration(timer));
                }
                return Unit.INSTANCE;
            });
        } else if (view == pauseButton) {
            TimerDialogs.applyChange(context, timer, () -> {
                timer.pause();
                return Unit.INSTANCE;
            });
        } else if (view == resetButton) {
            TimerDialogs.applyChange(context, timer, () -> {
                timer.reset();
                return Unit.INSTANCE;
            });
        } else if (timeLabels.contains(view)) {
            // The tag set in setInstrument is the label's duration; the zero label passes
            // Duration.ZERO on to changeTime.
            TimerDialogs.changeTime(view, timer, (Duration) view.getTag());
        }
    }
}
