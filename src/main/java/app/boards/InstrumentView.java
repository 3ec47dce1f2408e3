/*
 * Base class for a touchable frame view that shows one instrument and reacts to it. A gesture
 * starts only when its down event passes hitTest; the gesture detector then sends taps, double
 * taps and long presses to the abstract handlers, each gated by touchActionsEnabled. Attaching to
 * a window turns on surveillance and event listening, and detaching turns both off. Surveillance
 * becomes active only while it is enabled and the view is marked shown. Each add or remove
 * callback from the listener source increments a counter and posts work to the main thread.
 */
package app.boards;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.activity.j_2;

import events.Instance;
import events.Listener;
import render.RenderState;
import app.schedule.EventModel;
import text.StringUtils;
import app.ui.picker.BaseFrameLayout;

import timer.model.Event;

public abstract class InstrumentView extends BaseFrameLayout implements Listener {

    public static final int DEFAULT_OPTIONS = 0;

    public Instance instrument;
    /**
     * Stored and returned as given; this class does not read it.
     */
    public int popupOptions;
    public final GestureDetector gestureDetector;
    public boolean touchActionsEnabled;
    public long surveillanceInterval;
    public final Handler handler;
    /**
     * Posted to the main-thread handler with a delay of surveillanceInterval whenever surveillance
     * becomes active.
     */
    public final j_2 surveillanceTask;

    /**
     * Last combined state worked out by updateSurveillance, used to act only when that state
     * changes.
     */
    public boolean surveillanceActive;
    public boolean surveillanceEnabled;
    public boolean visible;
    public Instance listenerSource;
    public boolean listenerEnabled;

    /**
     * Incremented by every add or remove callback; the new value goes with the posted RenderState.
     */
    public int eventCount;


    public abstract void onInstrumentAttached(Instance instrument);

    public abstract boolean hitTest(float x, float y);

    public abstract void onDoubleTapAt(MotionEvent event);

    public abstract void onLongPressAt(MotionEvent event);

    public abstract void onSingleTapAt(MotionEvent event);

    public abstract void onSurveillance();

    public InstrumentView(Context context) {
        super(context);
        final GestureListener listener = new GestureListener(this);
        this.gestureDetector = new GestureDetector(this.getContext(), listener);
        // Handler.postDelayed reads this as milliseconds, so the default delay is 41 ms.
        this.surveillanceInterval = 41L;
        this.handler = new Handler(this.getContext().getMainLooper());
        this.surveillanceTask = new j_2(22, this);
    }

    public InstrumentView(Context context, final AttributeSet set) {
        super(context, set);
        final GestureListener listener = new GestureListener(this);
        this.gestureDetector = new GestureDetector(this.getContext(), listener);
        this.surveillanceInterval = 41L;
        this.handler = new Handler(this.getContext().getMainLooper());
        this.surveillanceTask = new j_2(22, this);
    }

    private void setEventListenerEnabled(final boolean listenerEnabled) {
        // Repeated values are ignored, so calls on the source alternate between attachListener and
        // detachListener.
        if (listenerEnabled == this.listenerEnabled) {
            return;
        }
        this.listenerEnabled = listenerEnabled;
        if (listenerEnabled) {
            final Instance listenerSource = this.listenerSource;
            if (listenerSource != null) {
                ((EventModel) listenerSource).attachListener(this);
            }
        } else {
            final Instance listenerSource2 = this.listenerSource;
            if (listenerSource2 != null) {
                ((EventModel) listenerSource2).detachListener(this);
            }
        }
    }

    private void setSurveillanceEnabled(final boolean surveillanceEnabled) {
        this.surveillanceEnabled = surveillanceEnabled;
        this.updateSurveillance();
    }

    public RectF createRect(float width, float height) {
        return new RectF(0.0f, 0.0f, width, height);
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN. A down outside hitTest returns false, so the view gets no more
        // events from that gesture; later events pass straight through.
        return (motionEvent.getAction() != 0 || this.hitTest(motionEvent.getX(), motionEvent.getY())) && super.dispatchTouchEvent(motionEvent);
    }

    public void onSurveillanceTick() {}

    public final Instance getInstrument() {
        return this.instrument;
    }

    public final int getPopupOptions() {
        return this.popupOptions;
    }

    public final long getSurveillanceInterval() {
        return this.surveillanceInterval;
    }

    /**
     * Schedules the surveillance task once the view is both attached and shown.
     */
    public final void updateSurveillance() {
        final boolean surveillanceEnabled = this.surveillanceEnabled;
        final boolean visible = this.visible;
        final boolean b = false;
        boolean b2 = false;
        Label_0055:
        {
            Label_0050:
            {
                // Works out b2 as surveillanceEnabled && visible; for example enabled but hidden
                // gives false.
                if (surveillanceEnabled) {
                    if (visible) {
                        break Label_0050;
                    }
                }
                b2 = false;
                break Label_0055;
            }
            b2 = true;
        }
        // Nothing happens unless the combined state differs from the one last recorded, so
        // repeated calls with the same state post nothing.
        if (b2 == this.surveillanceActive) {
            return;
        }
        boolean surveillanceActive = b;
        if (this.surveillanceActive = b2) {
            surveillanceActive = true;
        }
        if (surveillanceActive) {
            // Only the change to active posts the task, delayed by the current interval; the
            // change to inactive just records the flag.
            this.handler.postDelayed((Runnable) this.surveillanceTask, this.surveillanceInterval);
        }
    }

    @Override
    public final void onAdd(final Instance instance, final Event event) {
        // Each callback makes a new main-looper Handler, so the post runs on the UI thread
        // whatever thread the event came from.
        int count = ++this.eventCount;
        new Handler(this.getContext().getMainLooper()).post(new RenderState(count, this, 4));
    }

    @Override
    public final void onRemove(final Instance instance, final Event event) {
        int count = ++this.eventCount;
        new Handler(this.getContext().getMainLooper()).post(new RenderState(count, this, 4));
    }

    public final void markHidden() {
        this.visible = false;
        this.updateSurveillance();
    }

    public final void markShown() {
        this.visible = true;
        this.updateSurveillance();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Enabling surveillance here still waits for markShown before anything is posted.
        this.setSurveillanceEnabled(true);
        this.setEventListenerEnabled(true);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching clears the enabled flag and stops listening, so the source no longer calls
        // this view.
        this.setSurveillanceEnabled(false);
        this.setEventListenerEnabled(false);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // Every event goes to the gesture detector, whose callbacks in GestureListener decide the
        // result.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public final void setAccessibilityName(final String contentDescription) {
        this.setContentDescription((CharSequence) contentDescription);
        boolean b = false;
        Label_0056:
        {
            Label_0051:
            {
                // Null text, or text that StringUtils.trim leaves empty such as "   ", sets b to
                // true.
                if (contentDescription != null) {
                    CharSequence y;
                    if ((y = StringUtils.trim(contentDescription)) != null) {
                        if (y.length() != 0) {
                            break Label_0051;
                        }
                    }
                }
                b = true;
                break Label_0056;
            }
            b = false;
        }
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO and 1 is YES, so a blank description hides the view
        // from accessibility services.
        if (b) {
            this.setImportantForAccessibility(2);
        } else {
            this.setImportantForAccessibility(1);
        }
    }

    public final void setEnabledTouchActions(final boolean touchActionsEnabled) {
        this.touchActionsEnabled = touchActionsEnabled;
    }

    public final void setEventListenerSource(Instance listenerSource) {
        // Setting the same source again is ignored, which keeps the listener from being attached
        // twice.
        if (listenerSource == this.listenerSource)
            return;
        // The old source is detached first only while listening is on, so the view is never
        // registered with two sources at once; sources are cast to EventModel.
        if (this.listenerEnabled && this.listenerSource != null) {
            ((EventModel) this.listenerSource).detachListener(this);
        }
        this.listenerSource = listenerSource;
        // The new source gets the listener only while listening is on; otherwise the attach waits
        // for setEventListenerEnabled(true).
        if (this.listenerEnabled && this.listenerSource != null) {
            ((EventModel) this.listenerSource).attachListener(this);
        }
    }

    public final void setInstrument(Instance instance) {
        // onInstrumentAttached runs only for a non-null instrument; passing null just clears the
        // field.
        if (instance == null) instance = null;
        this.instrument = instance;
        if (instance != null) onInstrumentAttached(instance);
    }

    public final void setPopupOptions(final int popupOptions) {
        this.popupOptions = popupOptions;
    }

    /**
     * Only later posts use the new value; a post already made keeps the old delay.
     */
    public final void setSurveillanceInterval(final long surveillanceInterval) {
        this.surveillanceInterval = surveillanceInterval;
    }
}
