/*
 * Wraps a DialView and retints it and sets its icon flag whenever the face's COLOR or WITH_ICON
 * props change. The ArgbColor is translated through the owning WatchFaceView's shared colour
 * mapper.
 */
package app.clock;

import android.content.Context;
import android.view.View;

import app.boards.FlipContainer;
import app.boards.Props;

import java.util.List;

import palette.ColorMapperImpl;
import app.job.ArgsBuilder;
import util.Checks;
import color.ArgbColor;

public final class DialContainer extends FlipContainer {

    /**
     * Owning face; only its colorResolver is used here.
     */
    public final WatchFaceView face;
    public final DialView dial;

    public DialContainer(WatchFaceView face, Context context) {
        super(context);
        this.face = face;

        dial = new DialView(context);
        View dial = this.dial;
        addView(dial);
    }

    @Override
    public final void onPropsChanged(
            Props props,
            List keys,
            boolean initial
    ) {
        Checks.checkParameter(props, "props");
        Checks.checkParameter(keys, "keys");

        ArgbColor color = (ArgbColor) props.get(ClockProps.COLOR);
        // With no colour set nothing is updated, including the icon flag.
        if (color == null) { return; }

        var colorMapper = (ColorMapperImpl) face.colorResolver;
        Integer tintColor = colorMapper.mapColor(color);
        DialView dial = this.dial;
        dial.setTintColor(tintColor);

        Boolean withIcon = (Boolean) props.get(ClockProps.WITH_ICON);
        dial.setWithIcon(withIcon);
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(
                ClockProps.COLOR,
                ClockProps.WITH_ICON
        );
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // Children are refreshed before the dial is sized to the full container.
        updateAllChildren();
        int w = getWidth();
        int h = getHeight();
        dial.layout(0, 0, w, h);
    }
}
