/*
 * Drives a count-up timer from three image buttons and keeps their enabled state matched to the
 * timer's phase. setInstrument rebuilds the section, makes this panel the click listener of every
 * section item and syncs the buttons, and onRefresh syncs them again on each refresh. A click
 * changes the timer through TimerController and then passes it to the desktop manager. Every path
 * first gets the timer from the current instrument and does nothing when there is no TimerHost
 * instrument.
 */
package app.ui.other;

import android.content.Context;
import android.view.View;

import com.priteria.multitimer.R;

import java.util.Date;

import app.desktop.DesktopManager;
import app.job.ArgsBuilder;
import app.timer.state.TimerHost;
import app.timer.state.TimerPhase;
import app.ui.panel.PanelImageButton;
import app.ui.panel.SinglePanelLayout;
import com.priteria.multitimer.app.ApplicationContext;
import events.Instance;
import timer2.TimerController;
import util.Checks;

/**
 * Start, pause and reset buttons of a count-up timer ("s5lu"), enabled by the timer's phase.
 */
public final class OtherControlsPanel extends SinglePanelLayout implements View.OnClickListener {
    /**
     * Built once in the constructor and reused by every setInstrument call; onClick tells them
     * apart by identity.
     */
    public final PanelImageButton startButton;
    public final PanelImageButton pauseButton;
    public final PanelImageButton resetButton;

    public OtherControlsPanel(Context context) {
        super(context);
        Checks.checkNotNullParameter(context, "context");
        this.startButton = ArgsBuilder.createButton(getContext(), R.drawable.inst_start);
        this.pauseButton = ArgsBuilder.createButton(getContext(), R.drawable.inst_pause);
        this.resetButton = ArgsBuilder.createButton(getContext(), R.drawable.inst_reset);
    }

    /**
     * Null when no instrument is set or it is not a TimerHost, and callers then return at once.
     * The cast assumes a TimerHost instance is a TimerController.
     */
    private TimerController timer() {
        Instance inst = getInstrument();
        return inst instanceof TimerHost ? (TimerController) inst : null;
    }

    public final void updateButtons() {
        TimerController timer = timer();
        if (timer == null) {
            return;
        }
        // Example: a timer in Пауза enables start and reset and disables pause, while a timer in
        // NONE enables start alone.
        TimerPhase phase = (TimerPhase) timer.getSnapshot().phase;
        // Start also resumes a paused timer; pause needs WORK; reset any phase but NONE.
        startButton.setEnabled(phase == TimerPhase.NONE || phase == TimerPhase.Пауза);
        pauseButton.setEnabled(phase == TimerPhase.WORK);
        resetButton.setEnabled(phase != TimerPhase.NONE);
    }

    @Override
    public void onRefresh() {
        updateButtons();
    }

    @Override
    public void setInstrument(Instance inst) {
        Checks.checkNotNullParameter(inst, "inst");
        super.setInstrument(inst);
        // Cleared first, so a repeated setInstrument does not stack the buttons.
        clearSections();
        addViews(startButton, pauseButton, resetButton);
        // Every section item, including the three buttons just added, reports its clicks to
        // onClick.
        for (View item : getAllSectionItems()) {
            item.setOnClickListener(this);
        }
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        TimerController timer = timer();
        if (timer == null) {
            return;
        }
        if (view == startButton) {
            // A paused timer resumes; a new one starts now.
            if (!timer.resume()) {
                timer.start(new Date());
            }
        } else if (view == pauseButton) {
            timer.pause();
        } else if (view == resetButton) {
            timer.reset4();
        }
        // The changed timer goes to the desktop, which stores it and shows it everywhere.
        ApplicationContext app = (ApplicationContext) getContext().getApplicationContext();
        ((DesktopManager) app.getDesktop().getValue()).dispatchRecord(timer);
    }
}
