/*
 * Draws the icon resource from StatusView's shared props, tinted with the theme's accent for the
 * current color prop; it reacts to the color and icon keys.
 */
package app.timer7;

import android.content.Context;

import java.util.List;

import app.boards.Props;
import app.icons.Resource;
import db.ImageContainerView;
import palette.ColorMapperImpl;
import color.ArgbColor;
import app.job.z_2;

public final class ImageTintComponent extends ImageContainerView {

    public final StatusView owner;

    public ImageTintComponent(StatusView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public List<Integer> getDependentProps() {
        return z_2.e0(new Integer[]{PropKeys.colorKey, PropKeys.iconKey});
    }

    @Override
    public final void onPropsChanged(Props props, List<Integer> keys, boolean isInitializing) {
        x7.a_2.j(props, "props");
        x7.a_2.j(keys, "keys");

        ArgbColor colorProp = (ArgbColor) props.get(PropKeys.colorKey);
        if (colorProp == null) { return; }

        // The icon goes through as read, so a null icon is passed to setImage unchanged; nothing
        // is set while the color is still missing.
        setImage((Resource) props.get(PropKeys.iconKey));
        setTintColor(((ColorMapperImpl) owner.theme).accentColor(colorProp));
    }

}
