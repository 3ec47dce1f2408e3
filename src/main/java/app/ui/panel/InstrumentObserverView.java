/*
 * Base view that redraws when events are added to or removed from the instrument it shows.
 * setInstrument also makes that instrument the events source. The view registers itself as a
 * listener on the source, cast to EventModel, only while it is attached to a window. Every add or
 * remove posts a RenderState with a new refresh number to the main looper.
 */
package app.ui.panel;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import timer.model.Event;
import events.Instance;
import events.Listener;
import app.schedule.EventModel;
import render.RenderState;

public abstract class InstrumentObserverView extends FrameLayout implements Listener {

    public Instance instrument;
    public Instance eventsSource;
    public boolean observing;

    public int refreshCount;

    public InstrumentObserverView(Context context) {
        super(context);
    }

    public void onRefresh() {
    }

    public final Instance getInstrument() {
        return instrument;
    }

    public void setInstrument(Instance inst) {
        this.instrument = inst;
        setEventsObserverSource(inst);
    }

    /**
     * Returning early on an unchanged flag keeps attach and detach paired, so a source never gets
     * this listener twice.
     */
    private void setEventsObserverEnabled(boolean enabled) {
        if (enabled == observing) {
            return;
        }

        observing = enabled;

        if (enabled) {
            Instance s;

            s = eventsSource;

            if (s != null) {
                ((EventModel) s).attachListener(this);
            }
        } else {
            Instance s;

            s = eventsSource;

            if (s != null) {
                ((EventModel) s).detachListener(this);
            }
        }
    }

    /**
     * Moves the registration from the old source to the new one only while observing; when the
     * view is detached, the new source is only stored, and setEventsObserverEnabled attaches it
     * later.
     */
    private void setEventsObserverSource(Instance source) {
        Instance old;

        old = eventsSource;

        if (source == old) {
            return;
        }

        if (observing && old != null) {
            ((EventModel) old).detachListener(this);
        }

        eventsSource = source;

        if (observing && source != null) {
            ((EventModel) source).attachListener(this);
        }
    }

    @Override
    public final void onAdd(Instance instrument, Event event) {
        scheduleUpdate();
    }

    @Override
    public final void onRemove(Instance instrument, Event event) {
        scheduleUpdate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setEventsObserverEnabled(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setEventsObserverEnabled(false);
    }

    /**
     * Each call bumps refreshCount before posting, so two quick adds on a fresh view post ids 1
     * and 2.
     */
    public final void scheduleUpdate() {
        int id;

        refreshCount += 1;
        id = refreshCount;

        new Handler(getContext().getMainLooper())
        .post(new RenderState(id, this, 7));
    }
}
