/*
 * Paints the tile's background fill, whose color follows whether the tile is started, with a black
 * outline and an icon flag.
 */
package app.tile;

import android.content.Context;
import android.graphics.Color;
import app.boards.Props;
import color.ArgbColor;
import java.util.List;
import palette.ColorMapperImpl;
import db.OutlinedFillView;

public final class FillStateView extends OutlinedFillView {

    public FillStateView(TileView tile, Context context) {
        super(context);
        this.tile = tile;
    }

    public final TileView tile;

    @Override
    public List<Integer> getDependentProps() {
        return app.job.z_2.e0(new Integer[]{PropKeys.withIconKey, PropKeys.colorKey, PropKeys.startedKey});
    }

    /**
     * Does nothing until both colorKey and startedKey hold values; colorKey serves only as that
     * gate, since the fill color comes from the started flag alone.
     */
    @Override
    public final void applyProps(Props props, List<Integer> dirty, boolean ignored) {
        x7.a_2.j(props, "props");
        x7.a_2.j(dirty, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        if (color == null) return;

        Boolean started, withIcon;
        started = (Boolean) props.get(PropKeys.startedKey);
        if (started == null) return;

        withIcon = (Boolean) props.get(PropKeys.withIconKey);
        // withIconKey is passed on as stored, so it is null if setIcon was never called.
        setWithIcon(withIcon);

        ColorMapperImpl colors = (ColorMapperImpl) tile.colors;
        setFillColor(colors.fillColor(started));
        setLineColor(Color.rgb(0, 0, 0));
    }
}
