/*
 * Hosts a single TintedDialView inside a flip container and forwards timer props to it. bindProps
 * gets the tint from the KEY_TIMER color through the host's resolver and hands it, with the
 * with-icon flag, to the dial. The dial's setters redraw only when a value changes. onLayout
 * stretches the dial over the whole container.
 */
package app.dial;

import static app.dial.PropKeys.KEY_TIMER;
import static app.dial.PropKeys.KEY_WITH_ICON;

import android.content.Context;

import java.util.List;

import app.boards.FlipContainer;

import app.boards.Props;

import app.job.ArgsBuilder;

import color.ArgbColor;

import palette.ColorMapperImpl;

public final class ClockTintBinder extends FlipContainer {
    public ClockTintBinder(final TimerItemView h, final Context ctx) {
        super(ctx);

        // host must be set here because every bindProps call reaches the color resolver through
        // it.
        host = h;

        dialView = new TintedDialView(ctx);

        addView(dialView);
    }

    public final TimerItemView host;
    public final TintedDialView dialView;

    @Override
    public final void bindProps(final Props props, final List changes, boolean batched) {
        final ArgbColor argb = (ArgbColor) props.get(KEY_TIMER);

        if (argb == null) {
            return;
        }

        final Integer tintColor = ((ColorMapperImpl) host.colorResolver).tintColor(argb);

        dialView.setTintColor(tintColor);
        dialView.setWithIcon((Boolean) props.get(KEY_WITH_ICON));
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(new Integer[]{KEY_TIMER, KEY_WITH_ICON});
    }

    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Children are refreshed first. The passed bounds are then ignored, and the dial spans
        // from 0,0 to the container's current width and height.
        updateAllChildren();

        final int w = getWidth();
        final int h = getHeight();

        dialView.layout(0, 0, w, h);
    }
}
