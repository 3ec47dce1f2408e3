/*
 * Outlined fill view whose fill color depends only on whether the timer has started, mapped
 * through the theme's color mapper, and whose outline is black. The color prop and the started
 * flag must both be present before anything changes, but only the started flag feeds the colors.
 */
package app.timer.widget;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

import app.boards.Props;

import color.ArgbColor;

import db.OutlinedFillView;

import palette.ColorMapperImpl;

public final class OutlinedIconView extends OutlinedFillView {
    public final TimerView theme;

    public OutlinedIconView(TimerView theme, Context context) {
        super(context);
        this.theme = theme;
    }

    @Override
    public final void onPropsChanged(Props props, List keys, boolean attach) {
        ArgbColor color = (ArgbColor) props.get(PropKeys.KEY_COLOR);
        if (color == null)
            return;

        Boolean started = (Boolean) props.get(PropKeys.KEY_STARTED);
        if (started == null)
            return;

        setWithIcon((Boolean) props.get(PropKeys.KEY_HAS_ICON));

        setFillColor(((ColorMapperImpl) theme.iconProvider).fillColor(started));
        // Color.rgb(0, 0, 0) is opaque black.
        setLineColor(Color.rgb(0, 0, 0));
    }

    @Override
    public List<Integer> getDependentProps() {
        Integer[] integers = new Integer[3];
        integers[0] = PropKeys.KEY_HAS_ICON;
        integers[1] = PropKeys.KEY_COLOR;
        integers[2] = PropKeys.KEY_STARTED;
        return app.job.z_2.e0(integers);
    }
}
