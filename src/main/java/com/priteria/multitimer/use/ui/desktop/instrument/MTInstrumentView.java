/*
 * Hosts one child InstrumentView, chosen by a model key string, and passes an Instance through to
 * it. selectView maps each known key to a view class and constructor argument, then swaps the
 * child in through setConcreteView. The same key twice is a no-op, and a null key removes the
 * child. The touch-action and popup settings are kept on this container and re-applied to every
 * new child, and onLayout stretches the child over the container. The two setInstrument overloads
 * take the key from either the record id's first part or the entity type, then forward the
 * instance and store the object through the superclass.
 */
package com.priteria.multitimer.use.ui.desktop.instrument;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.boards.InstrumentView;

import app.view.InstrumentCardView;

import app.chart.ChartView;

import app.clock.ClockView;

import app.dial.TimerView;

import events.Instance;

import java.util.Objects;

import app.job.ArgsBuilder;

import model.TransactionalEntity;

import app.objectview.ObjectView;

import records.RecordIdHolder;
import records.RecordRef;

import app.tile.TimerView2;

public class MTInstrumentView extends ObjectView {

    /**
     * The single child currently shown, or null when no key is selected or the key was null.
     */
    public InstrumentView concreteView;

    /**
     * Key of the child that was last built, compared in selectView so the same key does not
     * rebuild the child and lose its state.
     */
    public String model;
    /**
     * Kept here so a child created later by selectView gets the current value and not its own
     * default.
     */
    public boolean enabledTouchActions;
    public int popupOptions;

    public MTInstrumentView(Context context) {
        super(context);

        // In a layout design tool the real child is never chosen, so a ChartView is added as a
        // preview placeholder.
        if (isInEditMode()) {
            addView(new ChartView(context));
        }
    }

    public MTInstrumentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            addView(new ChartView(context));
        }
    }

    /**
     * Settings are pushed to the new child before it is attached, and the old child is detached so
     * only one child is ever in the hierarchy.
     */
    private void setConcreteView(InstrumentView view) {
        InstrumentView oldView = concreteView;
        concreteView = view;

        if (concreteView != null) {
            concreteView.setEnabledTouchActions(enabledTouchActions);
        }
        if (concreteView != null) {
            concreteView.setPopupOptions(popupOptions);
        }
        if (oldView != null) {
            removeView(oldView);
        }
        if (view != null) {
            addView(view);
        }
    }

    @Override
    public final void applyObject(RecordIdHolder object) {
        // Only forwards the object to the existing child and never switches views, unlike
        // setInstrument. A holder that is not an Instance fails the cast with ClassCastException.
        Instance instance = ((Instance) object);

        final InstrumentView viewL = concreteView;
        if (viewL != null) {
            viewL.setInstrument(instance);
        }
    }

    public final void selectView(String model) {
        // Objects.equals also treats two nulls as equal, so clearing an already empty container
        // does nothing.
        if (Objects.equals(model, this.model)) {
            return;
        }

        this.model = model;

        if (model != null) {
            // Several keys share a class and differ only in the int passed to its constructor. For
            // example, "hz3x", "g5vs" and "y9wg" all build InstrumentCardView with 1, 0 and 2.
            switch (model) {
                case "pc5x": {
                    final ClockView view;
                    view = new ClockView(getContext());
                    setConcreteView(view);
                    return;
                }
                case "s5lu": {
                    final TimerView view;
                    view = new TimerView(getContext());
                    setConcreteView(view);
                    return;
                }
                case "he5b": {
                    final app.ui.indicator.InstrumentView view;
                    view = new app.ui.indicator.InstrumentView(getContext(), 0);
                    setConcreteView(view);
                    return;
                }
                case "ok9y": {
                    final TimerView2 view;
                    view = new TimerView2(getContext(), 0);
                    setConcreteView(view);
                    return;
                }
                case "hz3x": {
                    final InstrumentCardView view;
                    view = new InstrumentCardView(getContext(), 1);
                    setConcreteView(view);
                    return;
                }
                case "g5vs": {
                    final InstrumentCardView view;
                    view = new InstrumentCardView(getContext(), 0);
                    setConcreteView(view);
                    return;
                }
                case "y9wg": {
                    final InstrumentCardView view;
                    view = new InstrumentCardView(getContext(), 2);
                    setConcreteView(view);
                    return;
                }
                case "e2kh": {
                    final TimerView2 view;
                    view = new TimerView2(getContext(), 1);
                    setConcreteView(view);
                    return;
                }
                case "m6zp": {
                    final app.ui.indicator.InstrumentView view;
                    view = new app.ui.indicator.InstrumentView(getContext(), 1);
                    setConcreteView(view);
                    return;
                }
            }
            // Any key not listed above reaches ArgsBuilder.fail and then a throw, so
            // setConcreteView is not called and the previous child stays attached.
            ArgsBuilder.fail(model, "p9i5");
            throw new NullPointerException();
        } else {
            setConcreteView(null);
        }
    }

    public final int getPopupOptions() {
        return popupOptions;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final View concreteView = this.concreteView;
        if (concreteView != null) {
            // The child's bounds are relative to this view, so it is placed at the origin with
            // this view's full width and height.
            concreteView.layout(0, 0, getWidth(), getHeight());
        }
    }

    public final void setEnabledTouchActions(boolean enabledTouchActions) {
        this.enabledTouchActions = enabledTouchActions;

        InstrumentView concreteView = this.concreteView;
        if (concreteView != null) {
            concreteView.setEnabledTouchActions(enabledTouchActions);
        }
    }

    public final void setInstrument(RecordRef ref) {
        Instance instance = null;
        // The view is selected first so the instance goes to the child that matches the new key. A
        // null ref gives a null key, which removes the child, and then nothing is forwarded.
        selectView(ref != null ? ref.recordId.getFirstPart() : null);
        if (ref != null) {
            instance = (Instance) ref.source;
        }
        InstrumentView concreteViewL = this.concreteView;
        if (concreteViewL != null) {
            concreteViewL.setInstrument(instance);
        }
        super.setObject(ref);
    }

    public final void setInstrument(Instance instance) {
        // The key comes from the entity's type through a cast to TransactionalEntity, so an
        // Instance of another type throws ClassCastException.
        selectView(instance != null ? ((TransactionalEntity) instance).entity.getType() : null);
        InstrumentView concreteViewL = this.concreteView;
        if (concreteViewL != null) {
            concreteViewL.setInstrument(instance);
        }
        super.setObject(instance);
    }

    public final void setModel(String model) {
        selectView(model);
    }

    public final void setPopupOptions(int popupOptions) {
        this.popupOptions = popupOptions;

        InstrumentView concreteView = this.concreteView;
        if (concreteView != null) {
            concreteView.setPopupOptions(popupOptions);
        }
    }
}
