/*
 * Shows the tile's name as a label with a separator, coloring both from the tile color through the
 * shared mapper.
 */
package app.tile;

import android.content.Context;
import app.boards.Props;
import color.ArgbColor;
import java.util.List;
import palette.ColorMapperImpl;
import db.SeparatedTextView;

public final class SeparatorLabelView extends SeparatedTextView {

    public SeparatorLabelView(TileView tile, Context context) {
        super(context);
        this.tile = tile;
    }

    public final TileView tile;

    @Override
    public List<Integer> getDependentProps() {
        return app.job.z_2.e0(new Integer[]{PropKeys.colorKey, PropKeys.nameKey});
    }

    @Override
    public final void applyProps(Props props, List<Integer> dirty, boolean ignored) {
        x7.a_2.j(props, "props");
        x7.a_2.j(dirty, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        // Without a tile color nothing is updated, not even the text.
        if (color == null) return;

        String name = (String) props.get(PropKeys.nameKey);

        // The separator and label colors are two separate mapper derivations of the same tile
        // color; name may be null and is passed on unchanged.
        ColorMapperImpl colors = (ColorMapperImpl) tile.colors;
        setSeparatorColor(colors.separatorColor(color));
        setTextColor(colors.labelColor(color));
        setText(name);
    }
}
