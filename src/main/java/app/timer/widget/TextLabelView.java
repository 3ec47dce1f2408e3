/*
 * Text container that shows the mark-text prop in the theme's label color and switches its name
 * layout from the has-name prop. Nothing changes while no color is set.
 */
package app.timer.widget;

import android.content.Context;

import java.util.List;

import app.boards.Props;

import color.ArgbColor;

import db.TextContainerView;

import palette.ColorMapperImpl;

public final class TextLabelView extends TextContainerView {
    public final TimerView theme;

    public TextLabelView(TimerView theme, Context context) {
        super(context);
        this.theme = theme;
    }

    @Override
    public final void onPropsChanged(Props props, List keys, boolean attach) {
        ArgbColor color = (ArgbColor) props.get(PropKeys.KEY_COLOR);
        if (color == null)
            return;

        Boolean b = (Boolean) props.get(PropKeys.KEY_HAS_NAME);
        // A missing has-name flag becomes false here, whereas the icon flag in the other widgets
        // is passed on as null.
        setWithName(b != null ? b : false);

        setTextColor(((ColorMapperImpl) theme.iconProvider).labelColor(color));
        setText((String) props.get(PropKeys.KEY_MARK_TEXT));
    }

    @Override
    public List<Integer> getDependentProps() {
        Integer[] integers = new Integer[3];
        integers[0] = PropKeys.KEY_COLOR;
        integers[1] = PropKeys.KEY_HAS_NAME;
        integers[2] = PropKeys.KEY_MARK_TEXT;
        return app.job.z_2.e0(integers);
    }
}
