/*
 * Displays the tile's icon resource, tinted from the tile color through the shared mapper.
 */
package app.tile;

import android.content.Context;
import app.boards.Props;
import color.ArgbColor;
import app.icons.Resource;
import java.util.List;
import palette.ColorMapperImpl;
import db.ImageContainerView;

public final class TintedImageView extends ImageContainerView {

    public TintedImageView(TileView tile, Context context) {
        super(context);
        this.tile = tile;
    }

    public final TileView tile;

    @Override
    public List<Integer> getDependentProps() {
        return app.job.z_2.e0(new Integer[]{PropKeys.colorKey, PropKeys.iconKey});
    }

    @Override
    public final void applyProps(Props props, List<Integer> dirty, boolean ignored) {
        x7.a_2.j(props, "props");
        x7.a_2.j(dirty, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        // Without a tile color, even a new icon is not shown, because the image is set only after
        // this check.
        if (color == null) return;

        Resource icon;
        // icon may be null, for example after setIcon(null), and is passed to setImage unchanged.
        icon = (Resource) props.get(PropKeys.iconKey);

        setImage(icon);
        setTintColor(((ColorMapperImpl) tile.colors).tintColor(color));
    }
}
