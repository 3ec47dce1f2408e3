/*
 * Stopwatch control panel with start, lap, pause and reset buttons. The constructor only creates
 * the buttons. setInstrument clears the panel, adds the four buttons, gives each a ClickDispatcher
 * and sets their enabled state. updateButtons reads the controller's current WorkState to decide
 * which buttons are enabled. It runs on setInstrument and on every onRefresh.
 */
package ui.stopwatch;

import android.content.Context;
import android.view.View;

import com.priteria.multitimer.R;

import app.job.ArgsBuilder;
import app.timer4.StopwatchController;
import app.ui.panel.PanelImageButton;
import app.ui.panel.SinglePanelLayout;
import app.widget.ClickDispatcher;
import app.work.WorkState;
import app.work.WorkStateContract;
import events.Instance;

public final class ControlsPanel extends SinglePanelLayout {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final PanelImageButton startButton;
    public final PanelImageButton lapButton;
    public final PanelImageButton pauseButton;
    public final PanelImageButton resetButton;

    /**
     * The buttons are not added here; setInstrument adds them.
     */
    public ControlsPanel(Context context) {
        super(context);

        {
            final Context ctx2 = getContext();
            startButton = ArgsBuilder.create(ctx2, R.drawable.inst_start);
        }

        {
            final Context ctx2 = getContext();
            lapButton = ArgsBuilder.create(ctx2, R.drawable.inst_lap);
        }

        {
            final Context ctx2 = getContext();
            pauseButton = ArgsBuilder.create(ctx2, R.drawable.inst_pause);
        }

        {
            final Context ctx2 = getContext();
            resetButton = ArgsBuilder.create(ctx2, R.drawable.inst_reset);
        }
    }

    @Override
    public void onRefresh() {
        updateButtons();
    }

    public void updateButtons() {
        final Instance inst = getInstrument();

        final WorkStateContract ctrl;
        if (inst instanceof WorkStateContract) {
            ctrl = (WorkStateContract) inst;
        } else {
            ctrl = null;
        }

        // An instrument that is not a WorkStateContract leaves the buttons as they were.
        if (ctrl == null) { return; }

        // The cast expects the contract to be a StopwatchController; any other implementation
        // throws ClassCastException. Resulting table: NONE enables start only, WORK enables lap,
        // pause and reset, and Пауза enables start and reset.
        final WorkState state = (WorkState) ((StopwatchController) ctrl).getCurrentState().state;

        {
            final boolean enabled = (state == WorkState.NONE) || (state == WorkState.Пауза);
            startButton.setEnabled(enabled);
        }

        {
            final boolean enabled = state == WorkState.WORK;
            lapButton.setEnabled(enabled);
        }

        {
            final boolean enabled = state == WorkState.WORK;
            pauseButton.setEnabled(enabled);
        }

        {
            final boolean enabled = state != WorkState.NONE;
            resetButton.setEnabled(enabled);
        }
    }

    @Override
    public void setInstrument(Instance inst) {
        super.setInstrument(inst);

        // Clearing first means repeated calls start from an empty panel instead of piling up more
        // buttons.
        clearSections();
        addViews(startButton, lapButton, pauseButton, resetButton);

        for (final View item : getAllSectionItems()) {
            // Each button gets its own ClickDispatcher holding this panel, the code 18 and that
            // button.
            item.setOnClickListener(new ClickDispatcher(this, 18, item));
        }
        // Runs after the buttons are added so their first enabled state matches the new
        // instrument.
        updateButtons();
    }
}
