/*
 * Stacks time-and-state child views inside a flip container. Index 0 of views is the current
 * child, and every forwarded getter and setter reads or writes that child. pushTimeState builds a
 * new child that copies the current child's time format and, where no colour is given, its
 * colours. It then inserts the new child at index 0 and animates from the previous child to it
 * through the ViewTransition, passing a DeferredAction that holds the previous child. relayout
 * places every child in the list in the same bottom rectangle, chosen by withName.
 */
package db;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import app.datastore.DeferredAction;
import app.anim.ViewTransition;
import app.boards.FlipContainer;
import app.boards.ViewGeometry;
import app.duration.Duration;
import app.timer.view.TimeFormat;

import java.util.ArrayList;

public abstract class TimeStateView extends FlipContainer {
    public final ViewGeometry layoutHelper = new ViewGeometry((View)this);
    /**
     * Holds the inner view class that shares this class's simple name, which is why it is fully
     * qualified. The constructor adds one entry, so index 0 exists from construction on.
     */
    public final ArrayList<app.timer.view.TimeStateView> views = new ArrayList<>();
    public final ViewTransition transition;
    public boolean withName;

    public final TimeFormat getTimeFormat() {
        return this.getCurrentView().getTimeFormat();
    }

    public final void setTimeFormat(TimeFormat timeFormat) {
        this.getCurrentView().setTimeFormat(timeFormat);
    }

    public final boolean getTimeDynamic() {
        return this.getCurrentView().getTimeDynamic();
    }

    public final void setTimeDynamic(boolean timeDynamic) {
        this.getCurrentView().setTimeDynamic(timeDynamic);
    }

    public final Integer getTimeColor() {
        return this.getCurrentView().getTimeColor();
    }

    public final void setTimeColor(Integer timeColor) {
        this.getCurrentView().setTimeColor(timeColor);
    }

    public final Duration getTime() {
        return this.getCurrentView().getTime();
    }

    public final void setTime(Duration time) {
        this.getCurrentView().setTime(time);
    }

    public final String getStateText() {
        return this.getCurrentView().getStateText();
    }

    public final void setStateText(String stateText) {
        this.getCurrentView().setStateText(stateText);
    }

    public final Integer getStateColor() {
        return this.getCurrentView().getStateColor();
    }

    public final void setStateColor(Integer stateColor) {
        this.getCurrentView().setStateColor(stateColor);
    }

    /**
     * Index 0 is the newest view, because pushTimeState inserts at the front.
     */
    private final app.timer.view.TimeStateView getCurrentView() {
        return this.views.get(0);
    }

    public final boolean getWithName() {
        return this.withName;
    }

    public final void setWithName(boolean withName) {
        // Returns without a relayout when the value is unchanged.
        if (withName == this.withName) {
            return;
        }

        this.withName = withName;
        this.relayout();
    }

    public final void relayout() {
        if (this.getWidth() != 0 && this.getHeight() != 0) {
            Rect r = this.layoutHelper.getBottomRect(this.withName);

            // Every child gets the same rectangle, so entries left in the list from earlier pushes
            // sit exactly where the current one does.
            for (app.timer.view.TimeStateView view : this.views) {
                view.layout(r.left, r.top, r.right, r.bottom);
            }

        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.layoutBase();
        this.relayout();
    }

    // Adds a new view for the given state on top and animates the switch from the current one.
    public final void pushTimeState(Duration time, boolean dynamic, Integer color, String text, Integer textColor) {
        ArrayList<app.timer.view.TimeStateView> views = this.views;
        final app.timer.view.TimeStateView prev = views.get(0);
        Context context = this.getContext();
        app.timer.view.TimeStateView tsv = new app.timer.view.TimeStateView(context);
        tsv.setTime(time);
        // The time format is always inherited and cannot be passed in as a parameter.
        tsv.setTimeFormat(prev.getTimeFormat());
        tsv.setTimeDynamic(dynamic);
        // Null colours keep the previous view's colours. For example, pushTimeState(t, true, null,
        // "Paused", null) changes only the time, the dynamic flag and the state text.
        tsv.setTimeColor(color != null ? color : prev.getTimeColor());
        tsv.setStateText(text);
        tsv.setStateColor(textColor != null ? textColor : prev.getStateColor());
        Rect r = this.layoutHelper.getBottomRect(this.withName);
        // The new view is laid out right away in the current bottom rectangle instead of waiting
        // for the next layout pass.
        tsv.layout(r.left, r.top, r.right, r.bottom);
        // Inserting at index 0 makes the new view the target of every forwarded setter from now
        // on, even while the transition is still running.
        views.add(0, tsv);
        this.addView((View)tsv);
        DeferredAction onFinished = new DeferredAction(this, 20, prev);
        this.transition.animate((View)prev, (View)tsv, onFinished);
    }

    public TimeStateView(Context context) {
        super(context);
        this.transition = new ViewTransition(1);
        app.timer.view.TimeStateView tsv = new app.timer.view.TimeStateView(context);
        // This initial child gives getCurrentView something to return before any pushTimeState
        // call.
        this.views.add(tsv);
        this.addView(tsv);
    }
}
