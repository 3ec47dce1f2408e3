/*
 * Binds a fill toggle onto an inherited outlined fill view. It needs both a KEY_TIMER color and a
 * KEY_FILL flag, then sets the with-icon flag, a fill color that the host resolver maps from the
 * flag, and a fixed black outline.
 */
package app.dial;

import static app.dial.PropKeys.KEY_FILL;
import static app.dial.PropKeys.KEY_TIMER;
import static app.dial.PropKeys.KEY_WITH_ICON;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

import app.boards.Props;

import app.job.ArgsBuilder;

import color.ArgbColor;

import db.OutlinedFillView;

import palette.ColorMapperImpl;

public final class ToggleCircleBinder extends OutlinedFillView {
    public ToggleCircleBinder(final TimerItemView h, final Context ctx) {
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

        final Boolean fill = (Boolean) props.get(KEY_FILL);

        // The fill flag is a second gate: without it nothing is updated, not even the with-icon
        // flag.
        if (fill == null) {
            return;
        }

        setWithIcon((Boolean) props.get(KEY_WITH_ICON));

        // The fill color depends only on the flag; the timer color is read solely to gate the
        // update.
        setFillColor(((ColorMapperImpl) host.colorResolver).fillColor(fill));
        setLineColor(Color.rgb(0, 0, 0));
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(new Integer[]{KEY_WITH_ICON, KEY_TIMER, KEY_FILL});
    }
}
