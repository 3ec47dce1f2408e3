/*
 * Draws a progress ring in the face colour and shows or hides its icon area, following the COLOR
 * and WITH_ICON props of the owning WatchFaceView.
 */
package app.clock;

import android.content.Context;

import app.boards.Props;

import java.util.List;

import palette.ColorMapperImpl;
import app.job.ArgsBuilder;
import util.Checks;
import color.ArgbColor;
import db.ProgressIconView;

public final class ProgressComplication extends ProgressIconView {

    public final WatchFaceView face;

    public ProgressComplication(WatchFaceView face, Context context) {
        super(context);
        this.face = face;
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
        // With no colour, the icon flag, line colour and progress are all left as they were.
        if (color == null) { return; }

        Boolean withIcon = (Boolean) props.get(ClockProps.WITH_ICON);
        setWithIcon(withIcon);

        var colorMapper = (ColorMapperImpl) face.colorResolver;
        // The ArgbColor is mapped to a colour int by the face's shared mapper.
        Integer color2 = colorMapper.mapColor(color);
        setLineColor(color2);
        // Every props change resets progress to zero; no shown code sets a higher value.
        setProgress(0.0);
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(
                ClockProps.COLOR,
                ClockProps.WITH_ICON
        );
    }
}
