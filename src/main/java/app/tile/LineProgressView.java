/*
 * Draws the tile's progress line tinted from the tile color, reading progress from progressKey
 * rather than the partition progress.
 */
package app.tile;

import android.content.Context;
import app.boards.Props;
import color.ArgbColor;
import java.util.List;
import palette.ColorMapperImpl;
import db.ProgressIconView;

public final class LineProgressView extends ProgressIconView {

    public LineProgressView(TileView tile, Context context) {
        super(context);
        this.tile = tile;
    }

    public final TileView tile;

    @Override
    public List<Integer> getDependentProps() {
        return app.job.z_2.e0(new Integer[]{PropKeys.colorKey, PropKeys.withIconKey, PropKeys.progressKey});
    }

    @Override
    public final void applyProps(Props props, List<Integer> dirty, boolean ignored) {
        x7.a_2.j(props, "props");
        x7.a_2.j(dirty, "keys");

        // Both colorKey and progressKey must be present; if either is missing, the view keeps its
        // previous icon flag, color and progress.
        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        if (color == null) return;

        Boolean withIcon;
        Double progress;

        progress = (Double) props.get(PropKeys.progressKey);
        if (progress == null) return;

        withIcon = (Boolean) props.get(PropKeys.withIconKey);

        setWithIcon(withIcon);
        // The tile color goes through the shared mapper's tintColor, the same tint that
        // TintedIconView and TimerView use.
        setLineColor(((ColorMapperImpl) tile.colors).tintColor(color));
        setProgress(progress);
    }
}
