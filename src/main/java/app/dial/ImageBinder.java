/*
 * Binds an icon resource and a tint to an inherited image container. Once KEY_TIMER holds a color,
 * the image comes from KEY_ICON and the tint from the host resolver's mapping of that color.
 */
package app.dial;

import static app.dial.PropKeys.KEY_ICON;
import static app.dial.PropKeys.KEY_TIMER;

import android.content.Context;

import java.util.List;

import app.boards.Props;

import app.icons.Resource;

import app.job.ArgsBuilder;

import color.ArgbColor;

import db.ImageContainerView;

import palette.ColorMapperImpl;

public final class ImageBinder extends ImageContainerView {
    public final TimerItemView host;

    public ImageBinder(final TimerItemView h, final Context ctx) {
        super(ctx);

        host = h;
    }

    @Override
    public final void bindProps(final Props props, final List changes, boolean batched) {
        final ArgbColor argb = (ArgbColor) props.get(KEY_TIMER);

        // A missing timer color leaves both image and tint untouched, even when KEY_ICON has
        // changed.
        if (argb == null) {
            return;
        }

        setImage((Resource) props.get(KEY_ICON));
        setTintColor(((ColorMapperImpl) host.colorResolver).tintColor(argb));
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(new Integer[]{KEY_TIMER, KEY_ICON});
    }
}
