/*
 * Flip container that shows a name as a text child at index 2, next to a colored badge child at
 * index 1. On each color or name change, FlipContainer.ensureChild gets both slots, building
 * missing children with ChildFactory, and is told whether the name has text. The badge is then
 * colored and the name and text color are set on whatever children come back. onChildAttached
 * places each child with its own props-binder arguments.
 */
package app.timer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

import app.boards.FlipContainer;
import app.boards.Props;
import app.timer.view.ColorView;
import app.timer.view.FittedTextView;

import color.ArgbColor;

import palette.ColorMapperImpl;

public final class TextBadgeView extends FlipContainer {
    public final int leftIndex;
    public final int rightIndex;

    public final TimerView theme;

    public TextBadgeView(TimerView theme, Context context) {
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

        String name = (String) props.get(PropKeys.KEY_NAME);

        // A null name counts as no text, and pe.l_2.Y is only called when the name is not null.
        boolean nameText = name != null && pe.l_2.Y(name).length() != 0;

        // A null result means there is no badge to color.
        ColorView colorView = (ColorView) FlipContainer.ensureChild(this, leftIndex, nameText, new ChildFactory(this, 1));
        if (colorView != null)
            colorView.setColor(((ColorMapperImpl) theme.iconProvider).badgeColor(color));
        FittedTextView textView = (FittedTextView) FlipContainer.ensureChild(this, rightIndex, nameText, new ChildFactory(this, 0));
        if (textView != null) {
            textView.setText(name);
        }
        if (textView != null) {
            textView.setTextColor(((ColorMapperImpl) theme.iconProvider).textColor(color));
        }
    }

    @Override
    public final void onChildAttached(View view, int index) {
        Rect pos;

        if (index == leftIndex) {
            pos = theme.propsBinder.mapRect(0.6, 0.005, 0.0, 0.24);
        } else if (index == rightIndex) {
            // The badge uses last argument 0.24 and the text uses 0.64, each with its own first
            // two arguments. Any other index is not laid out.
            pos = theme.propsBinder.mapRect(0.9, 0.34, 0.0, 0.64);
        } else {
            return;
        }

        view.layout(pos.left, pos.top, pos.right, pos.bottom);
    }

    @Override
    public List<Integer> getDependentProps() {
        Integer[] integers = new Integer[2];
        integers[0] = PropKeys.KEY_COLOR;
        integers[1] = PropKeys.KEY_NAME;
        return app.job.z_2.e0(integers);
    }
}
