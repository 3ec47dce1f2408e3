/*
 * Flip container that holds one CounterView at child index 1 and passes it the value and color
 * props. On an attaching update it builds a new CounterView and swaps it in with a flip whose
 * direction shows whether the value rose or fell. Otherwise it updates the existing child in
 * place. lastValue keeps the previous value between calls, and withName moves the child's layout.
 */
package app.timer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.util.List;
import java.util.Objects;

import app.boards.AnimationType;
import app.boards.FlipContainer;
import app.boards.Props;

import color.ArgbColor;

import palette.ColorMapperImpl;

public final class FlipCounterView extends FlipContainer {
    public final TimerView theme;

    public final int childIndex;
    public Integer lastValue;

    public boolean withName;

    public FlipCounterView(TimerView theme, Context context) {
        super(context);
        this.theme = theme;

        childIndex = 1;
        // Installs a child at construction, so the non-attaching branch of onPropsChanged has a
        // child to update.
        this.setChildView(childIndex, new CounterView(context), null);
    }

    public final boolean getWithName() {
        return withName;
    }

    public final void setWithName(boolean withName) {
        this.withName = withName;
    }

    @Override
    public final void onPropsChanged(Props props, List keys, boolean attach) {
        ArgbColor color = (ArgbColor) props.get(PropKeys.KEY_COLOR);
        if (color == null)
            return;

        Integer newValue = (Integer) props.get(PropKeys.KEY_VALUE);
        if (newValue == null)
            return;

        int v = newValue;
        // A missing or non-true name flag counts as false.
        withName = Boolean.TRUE.equals(props.get(PropKeys.KEY_HAS_NAME));

        // Example: with lastValue 3, a new value of 5 flips right and 2 flips left. An equal value
        // builds a CounterView but never installs it, and the first value ever uses the plain
        // flip.
        if (attach) {
            CounterView counterView = new CounterView(getContext()); {
                counterView.setValue(v);
                counterView.setValueColor(((ColorMapperImpl) theme.iconProvider).tintColor(color));

                // The flip direction follows the change of the value
                if (lastValue == null) {
                    setChildView(childIndex, counterView, AnimationType.FLIP);
                } else if (v > lastValue) {
                    setChildView(childIndex, counterView, AnimationType.FLIP_RIGHT);
                } else if (v < lastValue) {
                    setChildView(childIndex, counterView, AnimationType.FLIP_LEFT);
                }
            }
        } else {
            View view = (View) childViews.get(childIndex);
            // Throws NullPointerException at once if no child is present at the index.
            Objects.requireNonNull(view);
            CounterView counterView2 = (CounterView) view;

            counterView2.setValue(v);
            counterView2.setValueColor(((ColorMapperImpl) theme.iconProvider).tintColor(color));
            this.updateAllChildren();
        }

        lastValue = v;
    }

    @Override
    public final void onChildAttached(View view, int index) {
        // When a name is shown, the last argument moves the counter by -0.15 instead of 0.
        Rect pos = theme.propsBinder.mapRect(0.9, 0.4, 0.0, withName ? -0.15 : 0.0);
        view.layout(pos.left, pos.top, pos.right, pos.bottom);
    }

    @Override
    public List<Integer> getDependentProps() {
        Integer[] integers = new Integer[3];
        integers[0] = PropKeys.KEY_COLOR;
        integers[1] = PropKeys.KEY_HAS_NAME;
        integers[2] = PropKeys.KEY_VALUE;
        return app.job.z_2.e0(integers);
    }
}
