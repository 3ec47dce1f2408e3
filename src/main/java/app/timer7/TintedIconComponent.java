/*
 * Draws StatusView's highlight icon in the theme's accent color and switches it with withIconKey,
 * listening to the color and withIcon keys.
 */
package app.timer7;

import android.content.Context;

import java.util.List;

import app.boards.Props;
import db.HighlightView;
import palette.ColorMapperImpl;
import color.ArgbColor;
import app.job.z_2;

public final class TintedIconComponent extends HighlightView {

    public final StatusView owner;

    public TintedIconComponent(StatusView owner, Context context) {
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
        setTintColor(((ColorMapperImpl) owner.theme).accentColor(colorProp));

        // The tint is applied before the icon flag, and both are skipped while the color prop is
        // null; a null withIcon is passed on unchanged.
        setWithIcon((Boolean) props.get(PropKeys.withIconKey));
    }

}
