/*
 * Custom view for the tutorial that draws one timer through a child TimerWidget and lets touches
 * drive the timer's phase. bind copies the timer's name, color, icon and time format into the
 * widget and then renders its state. update and refresh re-render from the current state, and
 * refresh also animates the change and syncs the start/pause icon. applyState maps each phase to a
 * TimerViewState, pushes it into the widget, and starts or stops the widget animator when the view
 * enters or leaves the pause/complete set. Touch down offers the actions for the current phase,
 * touch up performs that phase's default action, and onAction carries out a chosen action or opens
 * the tutorial editor.
 */
package com.priteria.multitimer.use.ui.tutorial;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;

import a9.Actions;

import bb.ContextImageCache;
import bb.ImageCache;

import c4.Helpers;

import c9.BaseTimerView;

import cb.EditorListener;
import cb.TimerActionCallbacks;

import g7.Timer;

import g9.TimeFormats;

import i7.TimerInstrument;

import k4.UnreachableException;

import k9.TimerWidget;

import o3.Intrinsics;

import t8.ActionItem;

import u6.Duration;

import u7.TimeFormatter;

import java.util.List;

public final class TutorialTimerView extends BaseTimerView {

    /**
     * Single child that fills the whole view (see onLayout) and does all the drawing.
     */
    public final TimerWidget timerWidget;
    /**
     * Formatter with style 2, used only to format the completion mark in applyState.
     */
    public final TimeFormatter timeFormatter;
    /**
     * Supplies the state and completed colors derived from the timer's color.
     */
    public final ImageCache stateStyles;
    /**
     * Phases during which the widget animator runs. applyState checks each new phase against this
     * list.
     */
    public final List<TimerInstrument.TimerPhase> pauseCompleteStates;
    /**
     * One callbacks object that is passed to every start, stop, pause and resume call made from
     * this view.
     */
    public final TimerActionCallbacks actionCallbacks;
    /**
     * Whether the last applied phase was in pauseCompleteStates. Keeping it means the animator is
     * started or stopped only when this changes, not on every update.
     */
    public boolean pauseOrCompleteActive;
    /**
     * Notified after the editor activity is launched from the EDIT action. It may be null.
     */
    public EditorListener editorListener;

    public TutorialTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        timerWidget = new TimerWidget(getContext());
        addView(timerWidget);

        TimeFormatter formatter = new TimeFormatter(getContext());
        formatter.style = 2;
        timeFormatter = formatter;

        // Shared style instance, created on first use
        ImageCache styles = ImageCache.Companion.instance;
        if (styles == null) {
            styles = new ContextImageCache(getContext());
        }
        // The instance is published only when none exists, so an earlier one is kept. When one was
        // already set, styles already equals it.
        if (ImageCache.Companion.instance == null) {
            ImageCache.Companion.instance = styles;
        }
        stateStyles = styles;

        pauseCompleteStates = Helpers.listOf(TimerInstrument.TimerPhase.PAUSE, TimerInstrument.TimerPhase.COMPLETE);

        actionCallbacks = new TimerActionCallbacks();
    }

    @Override
    public void bind(Timer timer) {
        // The cast assumes every bound timer is a TimerInstrument; any other Timer throws
        // ClassCastException.
        TimerInstrument instrument = (TimerInstrument) timer;
        setAccessibilityName(instrument.getName());
        setEventListenerSource(instrument);
        // The widget is reset before restyling so that nothing from a previously bound timer
        // remains.
        timerWidget.reset();
        timerWidget.setColor(instrument.getColor());
        timerWidget.setIcon(instrument.getIcon());
        timerWidget.setName(instrument.getName());
        timerWidget.setTimeFormat(TimeFormats.DEFAULT.format(instrument.getSettings().getFormat()));
        // Animation is off during binding, so the first state appears without a transition;
        // applyState below also passes false.
        timerWidget.transition.enableAnimation(false);

        TimerInstrument.State state = instrument.getState();
        applyState(instrument, state, false);
        syncAnimation(state.phase);
    }

    @Override
    public void update() {
        // getInstrument is null before any bind, so an update that arrives then is ignored.
        TimerInstrument instrument = (TimerInstrument) getInstrument();
        if (instrument == null) {
            return;
        }
        TimerInstrument.State state = instrument.getState();
        // Unlike refresh, update neither animates nor changes the start/pause icon.
        applyState(instrument, state, false);
    }

    @Override
    public void refresh() {
        TimerInstrument instrument = (TimerInstrument) getInstrument();
        if (instrument == null) {
            return;
        }
        TimerInstrument.State state = instrument.getState();
        applyState(instrument, state, true);
        syncAnimation(state.phase);
    }

    public final void applyState(TimerInstrument instrument, TimerInstrument.State state, boolean animate) {
        TimerViewState view;
        // Switching on ordinal ties these cases to the declaration order of TimerPhase. Reordering
        // that enum changes which branch each phase takes, here and in onTouchDown, onTouchUp and
        // syncAnimation.
        switch (state.phase.ordinal()) {
            case 0:
            // Ordinals 0 and 5 show a not-started view: zero progress and the remaining duration
            // shown statically.
            case 5: {
                view = new TimerViewState(
                        false,
                        0,
                        state.remaining,
                        false,
                        null,
                        null,
                        null
                );
                break;
            }
            case 1: {
                // Ordinal 1 shows the time from startedAt, truncated and normalized, ticking
                // dynamically under a WAIT label tinted with the state color.
                Duration elapsed = Helpers.truncate(state.startedAt, null, 1);
                Duration timeNormalized = elapsed.normalize();
                view = new TimerViewState(
                        true,
                        0,
                        timeNormalized,
                        true,
                        "WAIT",
                        stateStyles.getStateColor(instrument.getColor()),
                        null
                );
                break;
            }
            case 2: {
                // Ordinal 2 shows progress and the elapsed time ticking, with no state label.
                Duration elapsedAdj = Helpers.truncate(state.getElapsed(), null, 1);
                view = new TimerViewState(
                        true,
                        state.getProgress(),
                        elapsedAdj,
                        true,
                        null,
                        null,
                        null
                );
                break;
            }
            case 3: {
                // Ordinal 3 shows the same progress and elapsed time as case 2 but frozen, under a
                // PAUSE label.
                Duration elapsedAdj = Helpers.truncate(state.getElapsed(), null, 1);
                view = new TimerViewState(
                        true,
                        state.getProgress(),
                        elapsedAdj,
                        false,
                        "PAUSE",
                        stateStyles.getStateColor(instrument.getColor()),
                        null
                );
                break;
            }
            case 4: {
                // Ordinal 4 shows full progress and no time, with a COMPLETED label and a mark
                // text. The mark is remaining.advance(startedAt), truncated and then formatted in
                // the timer's own format.
                Duration date = Helpers.truncate(state.remaining.advance(state.startedAt), null, 1);
                String dateNormalized = timeFormatter.format(date, instrument.getSettings().getFormat());
                view = new TimerViewState(
                        true,
                        1,
                        null,
                        false,
                        "COMPLETED",
                        stateStyles.getCompletedColor(instrument.getColor()),
                        dateNormalized
                );
                break;
            }
            default: {
                // Any other ordinal throws, so a new phase needs its own case here.
                throw new UnreachableException();
            }
        }
        // Every field of view is written, null ones included, so the widget reflects only this
        // state.
        timerWidget.reset();
        timerWidget.setStarted(view.started);
        timerWidget.setProgress(view.progress);
        timerWidget.setTime(view.time);
        timerWidget.setTimeDynamic(view.timeDynamic);
        timerWidget.setStateText(view.stateText);
        timerWidget.setStateColor(view.stateColor);
        timerWidget.setMarkText(view.markText);
        // This applies the caller's choice: false from bind and update, true from refresh.
        timerWidget.transition.enableAnimation(animate);
        // Example: moving from any other phase into PAUSE flips active to true and starts the
        // animator once. Later updates while paused find no change and leave it running, and
        // leaving PAUSE or COMPLETE stops it.
        boolean active = pauseCompleteStates.contains(state.phase);
        if (active != pauseOrCompleteActive) {
            pauseOrCompleteActive = active;
            if (active) {
                timerWidget.animator.startAnimation(timerWidget);
            } else {
                timerWidget.animator.stopAnimation();
            }
        }
    }

    // Touches count only inside the dial circle
    @Override
    public boolean isInside(float x, float y) {
        int width = getWidth();
        int height = getHeight();
        // The radius is 90% of half the shorter side. For example, a 200x300 view gives 90 around
        // the center (100,150), so a touch at (100,50), at distance 100, is rejected.
        float radius = Math.min(width, height) * 0.5f * 0.9f;
        double dX = Math.pow(Math.abs(x - width / 2.0f), 2);
        double dY = Math.pow(Math.abs(y - height / 2.0f), 2);
        float distance = (float) Math.sqrt((float) dX + (float) dY);
        // The comparison is strict, so a point exactly on the circle counts as outside.
        return distance < radius;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // The supplied bounds are ignored; the widget always gets the view's full size starting at
        // its local origin.
        int left = 0;
        int top = 0;
        int right = getWidth();
        int bottom = getHeight();
        timerWidget.layout(left, top, right, bottom);
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        TimerInstrument instrument = (TimerInstrument) getInstrument();
        if (instrument == null) {
            return;
        }
        List<ActionItem> actions;
        // Builds the action menu for the current phase using the same ordinal mapping as
        // applyState; EDIT is always offered last.
        switch (instrument.getState().phase.ordinal()) {
            case 0: {
                actions = Helpers.listOf(Actions.START, Actions.EDIT);
                break;
            }
            case 1: {
                actions = Helpers.listOf(Actions.STOP, Actions.EDIT);
                break;
            }
            case 2: {
                actions = Helpers.listOf(Actions.PAUSE, Actions.STOP, Actions.EDIT);
                break;
            }
            case 3: {
                actions = Helpers.listOf(Actions.RESUME, Actions.STOP, Actions.EDIT);
                break;
            }
            case 4: {
                actions = Helpers.listOf(Actions.STOP, Actions.EDIT);
                break;
            }
            case 5: {
                actions = Helpers.listOf(Actions.START, Actions.EDIT);
                break;
            }
            default: {
                throw new UnreachableException();
            }
        }
        setActions(actions);
    }

    /**
     * Moves are ignored; only down and up change anything.
     */
    @Override
    public void onTouchMove(MotionEvent event) {
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        TimerInstrument instrument = (TimerInstrument) getInstrument();
        if (instrument == null) {
            return;
        }
        // A tap performs one default action per phase: ordinal 0 starts, 1 and 4 stop, 2 pauses, 3
        // resumes, and 5 stops and then starts again. There is no default branch, so an unknown
        // phase does nothing here, though the animator is still rebound.
        switch (instrument.getState().phase.ordinal()) {
            case 0: {
                TimerInstrument.DefaultImpls.start(instrument, actionCallbacks, null, 2, null);
                break;
            }
            case 1: {
                instrument.stop(actionCallbacks);
                break;
            }
            case 2: {
                instrument.pause(actionCallbacks);
                break;
            }
            case 3: {
                instrument.resume(actionCallbacks);
                break;
            }
            case 4: {
                instrument.stop(actionCallbacks);
                break;
            }
            case 5: {
                instrument.stop(actionCallbacks);
                TimerInstrument.DefaultImpls.start(instrument, actionCallbacks, null, 2, null);
                break;
            }
        }
        // The animator is rebound after every tap, whichever branch ran.
        timerWidget.animator.onBind(timerWidget);
    }

    @Override
    public void onAction(ActionItem item) {
        TimerInstrument instrument = (TimerInstrument) getInstrument();
        if (instrument == null) {
            return;
        }
        // Items are matched by equality in this order, and an item that matches none is ignored.
        if (Intrinsics.areEqual(item, Actions.START)) {
            TimerInstrument.DefaultImpls.start(instrument, actionCallbacks, null, 2, null);
        } else if (Intrinsics.areEqual(item, Actions.PAUSE)) {
            instrument.pause(actionCallbacks);
        } else if (Intrinsics.areEqual(item, Actions.RESUME)) {
            instrument.resume(actionCallbacks);
        } else if (Intrinsics.areEqual(item, Actions.STOP)) {
            instrument.stop(actionCallbacks);
        } else if (Intrinsics.areEqual(item, Actions.EDIT)) {
            // EDIT launches the editor activity from this view's context and then tells the
            // listener, if one is set. The intent carries no timer data.
            Intent i = new Intent(getContext(), TutorialTimerEditorActivity.class);
            getContext().startActivity(i);
            if (editorListener != null) {
                editorListener.onEditorOpened();
            }
        }
    }

    /**
     * This replaces only the name the widget displays; a later bind overwrites it with the timer's
     * own name.
     */
    public final void setTimerName(int nameResId) {
        String name = getContext().getString(nameResId);
        timerWidget.setName(name);
    }

    public final void setEditorListener(EditorListener l) {
        this.editorListener = l;
    }

    /**
     * Ordinals 1, 2 and 4 call showPauseIcon, and 0, 3 and 5 call showStartIcon. Any other ordinal
     * changes nothing.
     */
    public final void syncAnimation(final TimerInstrument.TimerPhase phase) {
        switch (phase.ordinal()) {
            case 1:
            case 2: {
                showPauseIcon();
                break;
            }
            case 0:
            case 3:
            case 5: {
                showStartIcon();
                break;
            }
            case 4: {
                showPauseIcon();
                break;
            }
        }
    }

    /**
     * Immutable snapshot of what applyState writes into the widget. A null field makes the widget
     * receive null for that value.
     */
    public static final class TimerViewState {
        public final boolean started;
        /**
         * 0 before start, 1 when complete, and the state's own progress while running or paused.
         */
        public final double progress;
        public final Duration time;
        public final boolean timeDynamic;
        public final String stateText;
        public final Integer stateColor;
        public final String markText;

        public TimerViewState(
                boolean started,
                double progress,
                Duration time,
                boolean timeDynamic,
                String stateText,
                Integer stateColor,
                String markText
        ) {
            this.started = started;
            this.progress = progress;
            this.time = time;
            this.timeDynamic = timeDynamic;
            this.stateText = stateText;
            this.stateColor = stateColor;
            this.markText = markText;
        }
    }
}
