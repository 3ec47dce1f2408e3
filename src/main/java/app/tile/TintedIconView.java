/*
 * Draws the tile's icon highlight, tinted from the tile color and shown according to withIconKey.
 */
package app.tile;

import android.content.Context;
import app.boards.Props;
import color.ArgbColor;
import java.util.List;
import palette.ColorMapperImpl;
import db.HighlightView;

public final class TintedIconView extends HighlightView {

    public TintedIconView(TileView tile, Context context) {
        super(context);
        this.tile = tile;
    }

    public final TileView tile;

    @Override
    public List<Integer> getDependentProps() {
        return app.job.z_2.e0(new Integer[]{PropKeys.colorKey, PropKeys.withIconKey});
    }

    @Override
    public final void applyProps(Props props, List<Integer> dirty, boolean ignored) {
        x7.a_2.j(props, "props");
        x7.a_2.j(dirty, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        // Nothing changes while the tile has no color, even if the icon flag was updated.
        if (color == null) return;

        Boolean withIcon;
        setTintColor(((ColorMapperImpl) tile.colors).tintColor(color));
        withIcon = (Boolean) props.get(PropKeys.withIconKey);
        // withIconKey is passed on as stored; setIcon keeps it in step with iconKey, true exactly
        // when an icon is set.
        setWithIcon(withIcon);
    }
}
