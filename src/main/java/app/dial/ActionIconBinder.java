/*
 * Binds a timer item's props onto an inherited highlight view. When KEY_TIMER holds a color, the
 * host's color resolver maps it to a tint, and the with-icon flag is passed along.
 * getDependentProps names the two keys this view reads.
 */
package app.dial;

import static app.dial.PropKeys.KEY_TIMER;
import static app.dial.PropKeys.KEY_WITH_ICON;

import android.content.Context;

import java.util.List;

import app.boards.Props;

import app.job.ArgsBuilder;

import color.ArgbColor;

import db.HighlightView;

import palette.ColorMapperImpl;

public final class ActionIconBinder extends HighlightView {
    public final TimerItemView host;

    public ActionIconBinder(final TimerItemView h, final Context ctx) {
        super(ctx);

        host = h;
    }

    @Override
    public final void bindProps(final Props props, final List changes, boolean batched) {
        final ArgbColor argb = (ArgbColor) props.get(KEY_TIMER);

        // Without a timer color nothing is updated, so the view keeps its earlier tint and icon
        // flag.
        if (argb == null) {
            return;
        }

        setTintColor(((ColorMapperImpl) host.colorResolver).tintColor(argb));
        setWithIcon((Boolean) props.get(KEY_WITH_ICON));
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(new Integer[]{KEY_TIMER, KEY_WITH_ICON});
    }
}
