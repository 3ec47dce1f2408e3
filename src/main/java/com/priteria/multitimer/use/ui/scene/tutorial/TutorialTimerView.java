/*
 * Frame that wraps one InstrumentCardView, created with 0 and filling the frame. The instrument
 * and touch-action getters and setters pass straight through to the card. setTimerName writes one
 * string both into the instrument's state and onto the card's ItemView. It therefore needs an
 * instrument that is a TimerController whose entity is a TimerState, and card content that is an
 * ItemView; otherwise a cast throws ClassCastException.
 */
package com.priteria.multitimer.use.ui.scene.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.view.InstrumentCardView;
import app.view.ItemView;

import events.Instance;

import timer.TimerController;
import timer.TimerState;

import tutorialscene.TutorialStep;

/**
 * The countdown of the tutorial's work page: the board's own countdown card (InstrumentCardView,
 * kind 0), so taps and the long-press menu act on the tutorial timer as they do on a board. The
 * page sets the name shown on the dial for each step.
 */
public final class TutorialTimerView extends FrameLayout {
    public final InstrumentCardView cardView;
    public TutorialStep editorListener;

    public TutorialTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cardView = new InstrumentCardView(getContext(), 0);
        addView(this.cardView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public final Instance getInstrument() {
        return this.cardView.getInstrument();
    }

    public final void setInstrument(Instance instrument) {
        this.cardView.setInstrument(instrument);
    }

    public final boolean getEnabledTouchActions() {
        return this.cardView.touchActionsEnabled;
    }

    public final void setEnabledTouchActions(boolean enabled) {
        this.cardView.setEnabledTouchActions(enabled);
    }

    /** The page the view reports to. */
    public final void setEditorListener(TutorialStep listener) {
        this.editorListener = listener;
    }

    /** Shows the step's text as the timer's name, and makes it the timer's own, so redraws keep it. */
    public final void setTimerName(int nameResId) {
        ((TimerState) ((TimerController) getInstrument()).entity).name = getContext().getString(nameResId);
        // The card's content is cast to ItemView, so that it can take the name directly.
        ItemView itemView = (ItemView) this.cardView.content;
        itemView.beginBatch();
        // setName sits between beginBatch and applyProps(false), and it receives the same string
        // that was stored in the state.
        itemView.setName(getContext().getString(nameResId));
        itemView.applyProps(false);
    }
}
