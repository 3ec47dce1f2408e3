/*
 * Fills an inherited text container with a timer's label. Given a KEY_TIMER color, it sets the
 * with-name flag, a label color that the host resolver maps from that color, and the KEY_LABEL
 * text.
 */
package app.dial;

import static app.dial.PropKeys.KEY_LABEL;
import static app.dial.PropKeys.KEY_TIMER;
import static app.dial.PropKeys.KEY_WITH_NAME;

import android.content.Context;

import java.util.List;

import app.boards.Props;

import app.job.ArgsBuilder;

import color.ArgbColor;

import db.TextContainerView;

import palette.ColorMapperImpl;

public final class LabelBinder extends TextContainerView {
    public final TimerItemView host;

    public LabelBinder(final TimerItemView h, final Context ctx) {
        super(ctx);

        host = h;
    }

    @Override
    public final void bindProps(final Props props, final List changes, boolean batched) {
        final ArgbColor argb = (ArgbColor) props.get(KEY_TIMER);

        if (argb == null) {
            return;
        }

        {
            final Boolean withNameField = (Boolean) props.get(KEY_WITH_NAME);

            // An absent KEY_WITH_NAME counts as false, so the name is shown only when the flag is
            // explicitly set.
            setWithName((withNameField != null) ? withNameField : false);
        }

        setTextColor(((ColorMapperImpl) host.colorResolver).labelColor(argb));
        // setText receives whatever KEY_LABEL holds, null included, since no default is applied
        // here.
        setText((String) props.get(KEY_LABEL));
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(new Integer[]{KEY_TIMER, KEY_WITH_NAME, KEY_LABEL});
    }
}
