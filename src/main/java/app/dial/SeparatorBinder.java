/*
 * Binds a text with a separator line. From the KEY_TIMER color, the host resolver derives two
 * distinct colors, one for the separator and one for the text. The text itself comes from
 * KEY_TEXT.
 */
package app.dial;

import static app.dial.PropKeys.KEY_TEXT;
import static app.dial.PropKeys.KEY_TIMER;

import android.content.Context;

import java.util.List;

import app.boards.Props;

import app.job.ArgsBuilder;

import color.ArgbColor;

import db.SeparatedTextView;

import palette.ColorMapperImpl;

public final class SeparatorBinder extends SeparatedTextView {
    public final TimerItemView host;

    public SeparatorBinder(final TimerItemView h, final Context ctx) {
        super(ctx);

        host = h;
    }

    @Override
    public final void bindProps(final Props props, final List changes, boolean batched) {
        final ArgbColor argb = (ArgbColor) props.get(KEY_TIMER);

        if (argb == null) {
            return;
        }

        // The resolver is cast once and reused for both lookups; an object of any other type fails
        // here with ClassCastException.
        final ColorMapperImpl colors = (ColorMapperImpl) host.colorResolver;

        setSeparatorColor(colors.separatorColor(argb));
        setTextColor(colors.textColor(argb));

        setText((String) props.get(KEY_TEXT));
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(new Integer[]{KEY_TIMER, KEY_TEXT});
    }
}
