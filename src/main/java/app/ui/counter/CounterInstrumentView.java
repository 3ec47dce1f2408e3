/*
 * Control panel for a counter instrument, made of two text buttons labelled with the counter's
 * negative and positive step, an image button and a reset button. setInstrument rebuilds the panel
 * only when the instrument is a Config, and attaches a ClickDispatcher to every section item. Both
 * setInstrument and onRefresh end in updateButtonStates. That method keeps the three step controls
 * enabled and enables reset only when the counter has left the NONE state. The casts assume that
 * any Config given here is a CounterItem whose current entry state is a ProgressState.
 */
package app.ui.counter;

import android.content.Context;
import android.view.View;

import com.priteria.multitimer.R;

import app.counter.CounterItem;
import events.Instance;
import app.job.ArgsBuilder;
import app.status.Config;
import app.status.ProgressState;
import app.ui.buttons.ButtonFactory;
import app.ui.panel.PanelButton;
import app.ui.panel.PanelImageButton;
import app.ui.panel.SinglePanelLayout;
import util.Checks;
import app.widget.ClickDispatcher;

/** Панель управления счётчиком */
public final class CounterInstrumentView extends SinglePanelLayout {
    
    public static final int DEFAULT_STEP = 0;
    
    public final PanelButton decrementView;
    public final PanelButton incrementView;
    
    public final PanelImageButton decrementButton;
    public final PanelImageButton resetButton;
    
    public CounterInstrumentView(Context context) {
        super(context);
    
        decrementView = ButtonFactory.createButton(getContext(), "");
        decrementButton = ArgsBuilder.createImageButton(getContext(), R.drawable.inst_counter_set);
        incrementView = ButtonFactory.createButton(getContext(), "");
        resetButton = ArgsBuilder.createImageButton(getContext(), R.drawable.inst_reset);
    }
    
    @Override public void onRefresh() { updateButtonStates(); }
    
    public void updateButtonStates() {
        Config inst;
        
        Instance instrument = getInstrument();
        if (instrument instanceof Config) inst = (Config)instrument;
        else inst = null;
        // A non-Config instrument leaves every button's enabled state as it was.
        if (inst == null) return;
        ProgressState currentState = (ProgressState)((CounterItem)inst).currentEntry().state;
    
        decrementView.setEnabled(true);
        decrementButton.setEnabled(true);
        incrementView.setEnabled(true);
        
        // For example, a counter whose current entry is still NONE gets a disabled reset button.
        resetButton.setEnabled(currentState != ProgressState.NONE);
    }
    
    @Override public void setInstrument(Instance inst) {
        Checks.checkNotNullParameter(inst, "inst");
        
        super.setInstrument(inst);
    
        Config config;
    
        Instance instrument = getInstrument();
        if (instrument instanceof Config) config = (Config)instrument;
        else config = null;
        if (config != null) {
            Config inst2 = config;
            
            // The step is read again on each setInstrument, so a step of 5 gives the labels "-5"
            // and "+5".
            String minusText = "-" + ((CounterItem)inst2).getStep();
            decrementView.setText(minusText);
    
            String plusText = "+" + ((CounterItem)inst2).getStep();
            incrementView.setText(plusText);
    
            // The sections are cleared before views are added, so that a second setInstrument call
            // does not add the same buttons twice.
            clearSections();
            addViews(decrementView, decrementButton, incrementView);
            addViews(resetButton);
    
            for (View view: getAllSectionItems()) {
                // Each listener receives this panel and its own view, so the shared dispatcher can
                // tell which button was clicked.
                view.setOnClickListener(new ClickDispatcher(this, 13, view));
            }
        }
    
        // This runs even when the instrument is not a Config, and then returns at once.
        updateButtonStates();
    }
}
