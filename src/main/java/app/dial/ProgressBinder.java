/*
 * Sets up an inherited progress icon from timer props. When KEY_TIMER holds a color, it applies
 * the with-icon flag and a line color mapped from that color, then resets the progress.
 */
package app.dial;

import static app.dial.PropKeys.KEY_TIMER;
import static app.dial.PropKeys.KEY_WITH_ICON;

import android.content.Context;

import java.util.List;

import app.boards.Props;

import app.job.ArgsBuilder;

import color.ArgbColor;

import db.ProgressIconView;

import palette.ColorMapperImpl;

public final class ProgressBinder extends ProgressIconView {
    public ProgressBinder(final TimerItemView h, final Context ctx) {
        super(ctx);

        host = h;
    }

    public final TimerItemView host;

    @Override
    public final void bindProps(final Props props, final List changes, boolean batched) {
        final ArgbColor argb = (ArgbColor) props.get(KEY_TIMER);

        if (argb == null) {
            return;
        }

        setWithIcon((Boolean) props.get(KEY_WITH_ICON));
        setLineColor(((ColorMapperImpl) host.colorResolver).tintColor(argb));
        // Every bind puts progress back at zero; none of the keys this binder reads carries a
        // progress value.
        setProgress(0.0);
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(new Integer[]{KEY_TIMER, KEY_WITH_ICON});
    }
}
