/*
 * Flip container that shows two tinted decor children at child indices 1 and 2, with shapes that
 * depend on the counter mode. When the color or mode prop changes, onPropsChanged replaces both
 * children and then tints whichever children are present. onChildAttached then places each child
 * left or right of centre using the theme's props binder. getDependentProps lists the two props
 * that trigger these updates.
 */
package app.timer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

import app.boards.FlipContainer;
import app.boards.Props;
import app.status.CounterMode;
import app.ui.decor.PlusShapeView;
import app.ui.decor.StraightLineView;
import app.ui.decor.TintedView;

import color.ArgbColor;

import palette.ColorMapperImpl;

public final class ArrowPairView extends FlipContainer {
    public final int leftIndex;
    public final int rightIndex;

    public final TimerView theme;

    public ArrowPairView(TimerView theme, Context context) {
        super(context);
        this.theme = theme;

        leftIndex = 1;
        rightIndex = 2;
    }

    @Override
    public final void onPropsChanged(Props props, List keys, boolean attach) {
        ArgbColor color = (ArgbColor) props.get(PropKeys.KEY_COLOR);
        if (color == null)
            return;
        CounterMode mode = (CounterMode) props.get(PropKeys.KEY_MODE);
        if (mode == null)
            return;

        TintedView view1;
        TintedView view2;

        // Mode 0 puts a line on the left and a plus on the right, mode 1 shows two pluses and mode
        // 2 two lines. Any other ordinal leaves the current children in place.
        switch (mode.ordinal()) {
            case 0:
                view1 = new StraightLineView(getContext());
                setChildView(leftIndex, view1, null);

                view2 = new PlusShapeView(getContext());
                setChildView(rightIndex, view2, null);
                break;

            case 1:
                view1 = new PlusShapeView(getContext());
                setChildView(leftIndex, view1, null);

                view2 = new PlusShapeView(getContext());
                setChildView(rightIndex, view2, null);
                break;

            case 2:
                view1 = new StraightLineView(getContext());
                setChildView(leftIndex, view1, null);

                view2 = new StraightLineView(getContext());
                setChildView(rightIndex, view2, null);
                break;
        }

        // Reads the children back from childViews instead of using the new views, so tinting also
        // covers children left in place by an unmatched mode and skips an empty slot.
        view1 = (TintedView) (View) childViews.get(leftIndex);
        if (view1 != null)
            view1.setTintColor(((ColorMapperImpl) theme.iconProvider).tintColor(color));
        view2 = (TintedView) (View) childViews.get(rightIndex);
        if (view2 != null)
            view2.setTintColor(((ColorMapperImpl) theme.iconProvider).tintColor(color));
    }

    @Override
    public final void onChildAttached(View view, int index) {
        Rect pos;

        if (index == leftIndex) {
            // Both sides use the same first two arguments and opposite third arguments, -0.75 and
            // 0.75. Any other index is not laid out.
            pos = theme.propsBinder.mapRect(0.1, 0.1, -0.75, 0.0);
        } else if (index == rightIndex) {
            pos = theme.propsBinder.mapRect(0.1, 0.1, 0.75, 0.0);
        } else {
            return;
        }

        view.layout(pos.left, pos.top, pos.right, pos.bottom);
    }

    @Override
    public List<Integer> getDependentProps() {
        Integer[] integers = new Integer[2];
        integers[0] = PropKeys.KEY_COLOR;
        integers[1] = PropKeys.KEY_MODE;
        return app.job.z_2.e0(integers);
    }
}
