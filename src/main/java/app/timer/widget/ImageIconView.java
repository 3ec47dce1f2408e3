/*
 * Image container that shows the icon resource from the props, tinted with the theme-mapped color.
 * The whole update is skipped while no color is set.
 */
package app.timer.widget;

import android.content.Context;

import java.util.List;

import app.boards.Props;
import app.icons.Resource;

import color.ArgbColor;

import db.ImageContainerView;

import palette.ColorMapperImpl;

public final class ImageIconView extends ImageContainerView {
    public final TimerView theme;

    public ImageIconView(TimerView theme, Context context) {
        super(context);
        this.theme = theme;
    }

    @Override
    public final void onPropsChanged(Props props, List keys, boolean attach) {
        ArgbColor color = (ArgbColor) props.get(PropKeys.KEY_COLOR);
        if (color == null)
            return;
        // The icon is not null-checked, so a missing icon reaches setImage as null.
        Resource icon = (Resource) props.get(PropKeys.KEY_ICON);

        setImage(icon);
        setTintColor(((ColorMapperImpl) theme.iconProvider).tintColor(color));
    }

    @Override
    public List<Integer> getDependentProps() {
        Integer[] integers = new Integer[2];
        integers[0] = PropKeys.KEY_COLOR;
        integers[1] = PropKeys.KEY_ICON;
        return app.job.z_2.e0(integers);
    }
}
