/*
 * Draws the face's filled ring with an outline, following the COLOR and WITH_ICON props of the
 * owning WatchFaceView.
 */
package app.clock;

import android.content.Context;
import android.graphics.Color;

import app.boards.Props;

import java.util.List;

import palette.ColorMapperImpl;
import app.job.ArgsBuilder;
import util.Checks;
import color.ArgbColor;
import db.OutlinedFillView;

public final class RingView extends OutlinedFillView {

    public final WatchFaceView face;

    public RingView(WatchFaceView face, Context context) {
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
        // COLOR only gates the update here; its value is not used for either paint.
        if (color == null) { return; }

        Boolean withIcon = (Boolean) props.get(ClockProps.WITH_ICON);
        setWithIcon(withIcon);

        ColorMapperImpl colorMapper = (ColorMapperImpl) face.colorResolver;
        // The fill comes from the shared mapper's fillColor(true), not from the timer's colour.
        setFillColor(colorMapper.fillColor(true));
        colorMapper.getClass();
        // The outline is fixed to opaque black whatever colour the timer has.
        setLineColor(Color.rgb(0, 0, 0));
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(
                ClockProps.WITH_ICON,
                ClockProps.COLOR
        );
    }
}
