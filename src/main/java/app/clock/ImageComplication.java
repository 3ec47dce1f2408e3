/*
 * Shows the timer's icon image tinted with the face colour, driven by the COLOR and ICON props of
 * the owning WatchFaceView.
 */
package app.clock;

import android.content.Context;

import app.boards.Props;
import app.icons.Resource;

import java.util.List;

import palette.ColorMapperImpl;
import app.job.ArgsBuilder;
import util.Checks;
import color.ArgbColor;
import db.ImageContainerView;

public final class ImageComplication extends ImageContainerView {

    public final WatchFaceView face;

    public ImageComplication(WatchFaceView face, Context context) {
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
        // Without a colour, neither the image nor the tint changes.
        if (color == null) { return; }

        Resource icon = (Resource) props.get(ClockProps.ICON);
        // A null icon is passed on as is; WatchFaceView.setIcon sets WITH_ICON false in that case.
        setImage(icon);

        var colorMapper = (ColorMapperImpl) face.colorResolver;
        // The ArgbColor becomes a colour int through the face's shared mapper before tinting.
        Integer color2 = colorMapper.mapColor(color);
        setTintColor(color2);
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(
                ClockProps.COLOR,
                ClockProps.ICON
        );
    }
}
