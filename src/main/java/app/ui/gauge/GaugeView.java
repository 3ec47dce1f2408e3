/*
 * Shows the label of a timer whose instance implements TimerContract in a note panel.
 * setInstrument lets NotePanel store the instance first, then reads it back through getInstrument,
 * clears the content and adds at most one section with the label.
 */
package app.ui.gauge;

import android.content.Context;

import app.ui.panel.NotePanel;
import events.Instance;
import text.StringUtils;
import timer.TimerController;
import timer.TimerState;
import timer.model2.TimerContract;
import util.Checks;

/**
 * Note panel of a countdown timer ("g5vs"): the timer's label, the only note a countdown has.
 */
public final class GaugeView extends NotePanel {

    public GaugeView(Context context) {
        super(context);
    }

    @Override
    public void setInstrument(Instance inst) {
        Checks.checkNotNullParameter(inst, "inst");
        super.setInstrument(inst);
        Instance instrument = getInstrument();
        // Any other instance returns before the clear, so the panel keeps the content the
        // superclass left.
        if (!(instrument instanceof TimerContract)) {
            return;
        }
        contentView.removeAllViews();
        // The casts assume a TimerContract instance is a TimerController whose entity is a
        // TimerState.
        String label = ((TimerState) ((TimerController) instrument).entity).label;
        // A null or empty label leaves the panel with no section at all.
        if (!StringUtils.isNullOrEmpty(label)) {
            addSection(-1, null, label);
        }
    }
}
