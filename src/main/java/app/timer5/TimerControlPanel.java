/*
 * Panel of start, pause and reset buttons for a timer instrument. The three buttons are created
 * once, in the constructor. Each setInstrument clears the sections and re-adds the buttons. It
 * then gives every section item a ClickDispatcher with code 16 and sets which buttons are enabled.
 * onRefresh repeats only that last step.
 */
package app.timer5;

import android.content.Context;
import android.view.View;

import com.priteria.multitimer.R;

import java.util.Iterator;

import app.job.ArgsBuilder;
import app.ui.panel.PanelImageButton;
import app.ui.panel.SinglePanelLayout;
import app.widget.ClickDispatcher;
import app.timer2.TimerController;
import timer4.TimerContract;
import timer4.TimerSnapshot;
import timer4.TimerState;
import events.Instance;

public final class TimerControlPanel extends SinglePanelLayout {

    public static final int DEFAULT_ICON = 0;
    public final PanelImageButton pauseIcon;
    public final PanelImageButton resetIcon;
    public final PanelImageButton startIcon;

    public TimerControlPanel(Context context) {
        super(context);
        x7.a_2.j(context, "context");

        this.startIcon = ArgsBuilder.createButton(this.getContext(),
                R.drawable.inst_start);

        this.pauseIcon = ArgsBuilder.createButton(this.getContext(),
                R.drawable.inst_pause);

        this.resetIcon = ArgsBuilder.createButton(this.getContext(),
                R.drawable.inst_reset);
    }

    public void updateButtons() {
        final Object inst = this.getInstrument();
        TimerContract timer = (inst instanceof TimerContract) ? (TimerContract) inst : null;

        // An instrument that is not a timer leaves the buttons as they are; a timer must also be a
        // TimerController for the cast below.
        if (timer == null) {
            return;
        }

        TimerSnapshot currentInterval = ((TimerController) timer).currentInterval();
        TimerState state = currentInterval.state;

        // In WORK, only pause and reset are enabled; in NONE, only start; in any other state,
        // start and reset are enabled and pause is not.
        this.startIcon.setEnabled(state != TimerState.WORK);

        this.pauseIcon.setEnabled(state == TimerState.WORK);

        this.resetIcon.setEnabled(state != TimerState.NONE);
    }

    @Override
    public void onRefresh() {
        this.updateButtons();
    }

    @Override
    public void setInstrument(Instance inst) {
        x7.a_2.j(inst, "inst");

        super.setInstrument(inst);

        // Clearing first keeps repeated calls from adding the buttons and their listeners twice.
        this.clearSections();

        this.addViews(this.startIcon, this.pauseIcon, this.resetIcon);

        Iterator<View> it = this.getAllSectionItems().iterator();

        while (it.hasNext()) {
            final View view = it.next();
            view.setOnClickListener(new ClickDispatcher(this, 16, view));
        }

        this.updateButtons();
    }
}
