/*
 * Progress icon that draws its line in the theme-mapped color and shows the progress prop. If
 * either color or progress is missing, the update is skipped.
 */
package app.timer.widget;

import android.content.Context;

import java.util.List;

import app.boards.Props;

import color.ArgbColor;

import db.ProgressIconView;

import palette.ColorMapperImpl;

public final class ProgressView extends ProgressIconView {
    public final TimerView theme;

    public ProgressView(TimerView theme, Context context) {
        super(context);
        this.theme = theme;
    }

    @Override
    public final void onPropsChanged(Props props, List keys, boolean attach) {
        ArgbColor color = (ArgbColor) props.get(PropKeys.KEY_COLOR);
        if (color == null)
            return;

        Double progress = (Double) props.get(PropKeys.KEY_PROGRESS);
        if (progress == null)
            return;

        // The has-icon flag may be null and is passed on unchanged; only color and progress were
        // checked above.
        setWithIcon((Boolean) props.get(PropKeys.KEY_HAS_ICON));
        setLineColor(((ColorMapperImpl) theme.iconProvider).tintColor(color));

        setProgress(progress);
    }

    @Override
    public List<Integer> getDependentProps() {
        Integer[] integers = new Integer[3];
        integers[0] = PropKeys.KEY_COLOR;
        integers[1] = PropKeys.KEY_HAS_ICON;
        integers[2] = PropKeys.KEY_PROGRESS;
        return app.job.z_2.e0(integers);
    }
}
