/*
 * Draws StatusView's bottom-most outlined ring, whose fill color the theme picks from the started
 * flag; it also passes on the icon flag.
 */
package app.timer7;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

import app.boards.Props;
import db.OutlinedFillView;
import palette.ColorMapperImpl;
import color.ArgbColor;
import app.job.z_2;

public final class ToggleRingComponent extends OutlinedFillView {

    public final StatusView owner;

    public ToggleRingComponent(StatusView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public List<Integer> getDependentProps() {
        return z_2.e0(new Integer[]{PropKeys.withIconKey, PropKeys.colorKey, PropKeys.startedKey});
    }

    @Override
    public final void onPropsChanged(Props props, List<Integer> keys, boolean isInitializing) {
        x7.a_2.j(props, "props");
        x7.a_2.j(keys, "keys");

        ArgbColor colorProp = (ArgbColor) props.get(PropKeys.colorKey);
        if (colorProp == null) { return; }

        Boolean startedProp = (Boolean) props.get(PropKeys.startedKey);
        // Unlike the other children, this one also waits for startedKey, so it stays unchanged
        // until both color and started are set.
        if (startedProp == null) { return; }
        boolean started = startedProp;

        setWithIcon((Boolean) props.get(PropKeys.withIconKey));

        ColorMapperImpl theme = (ColorMapperImpl) owner.theme;
        setFillColor(theme.fillColor(started));
        // The outline is always opaque black. The color prop only gates the update and never feeds
        // this ring's colors.
        setLineColor(Color.rgb(0, 0, 0));
    }

}
