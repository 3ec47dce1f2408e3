/*
 * Draws StatusView's progress line in the accent color derived from the color prop, and passes the
 * withIconKey flag to the ProgressIconView base.
 */
package app.timer7;

import android.content.Context;

import java.util.List;

import app.boards.Props;
import db.ProgressIconView;
import palette.ColorMapperImpl;
import color.ArgbColor;
import app.job.z_2;

public final class ProgressLineComponent extends ProgressIconView {

    public final StatusView owner;

    public ProgressLineComponent(StatusView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public List<Integer> getDependentProps() {
        return z_2.e0(new Integer[]{PropKeys.colorKey, PropKeys.withIconKey});
    }

    @Override
    public final void onPropsChanged(Props props, List<Integer> keys, boolean isInitializing) {
        x7.a_2.j(props, "props");
        x7.a_2.j(keys, "keys");

        ArgbColor colorProp = (ArgbColor) props.get(PropKeys.colorKey);
        if (colorProp == null) { return; }

        setWithIcon((Boolean) props.get(PropKeys.withIconKey));

        setLineColor(((ColorMapperImpl) owner.theme).accentColor(colorProp));
        // Every handled change puts progress back to 0.0, so this class never shows a partial
        // line; only a null color skips this reset.
        setProgress(0.0);
    }

}
