/*
 * Tints the face's highlight view with the mapped face colour and passes on whether an icon is
 * shown, following the COLOR and WITH_ICON props of the owning WatchFaceView.
 */
package app.clock;

import android.content.Context;

import app.boards.Props;

import java.util.List;

import palette.ColorMapperImpl;
import app.job.ArgsBuilder;
import util.Checks;
import color.ArgbColor;
import db.HighlightView;

public final class TintedIconView extends HighlightView {

    public final WatchFaceView face;

    public TintedIconView(WatchFaceView face, Context context) {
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
        // With no colour, neither the tint nor the icon flag is updated.
        if (color == null) { return; }
        // The mapper is the owning face's shared ColorMapperImpl.
        Integer tintColor = ((ColorMapperImpl) face.colorResolver).mapColor(color);
        setTintColor(tintColor);

        Boolean withIcon = (Boolean) props.get(ClockProps.WITH_ICON);
        setWithIcon(withIcon);
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(
                ClockProps.COLOR,
                ClockProps.WITH_ICON
        );
    }
}
