/*
 * Highlight view that takes its tint from the color prop, mapped through the theme's color mapper,
 * and its icon flag from the has-icon prop. Nothing changes until a color is present.
 */
package app.timer.widget;

import android.content.Context;

import java.util.List;

import app.boards.Props;

import color.ArgbColor;

import db.HighlightView;

import palette.ColorMapperImpl;

public final class IconView extends HighlightView {
    public final TimerView theme;

    public IconView(TimerView theme, Context context) {
        super(context);
        this.theme = theme;
    }

    @Override
    public final void onPropsChanged(Props props, List keys, boolean attach) {
        ArgbColor color = (ArgbColor) props.get(PropKeys.KEY_COLOR);
        if (color == null)
            return;

        setTintColor(((ColorMapperImpl) theme.iconProvider).tintColor(color));
        // The flag is passed straight from the props and may be null.
        setWithIcon((Boolean) props.get(PropKeys.KEY_HAS_ICON));
    }

    @Override
    public List<Integer> getDependentProps() {
        Integer[] integers = new Integer[2];
        integers[0] = PropKeys.KEY_COLOR;
        integers[1] = PropKeys.KEY_HAS_ICON;
        return app.job.z_2.e0(integers);
    }
}
