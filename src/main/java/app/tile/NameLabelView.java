/*
 * Shows the tile's mark text in a color derived from the tile color, and toggles name visibility
 * from withNameKey.
 */
package app.tile;

import android.content.Context;
import app.boards.Props;
import color.ArgbColor;
import java.util.List;
import palette.ColorMapperImpl;
import db.TextContainerView;

public final class NameLabelView extends TextContainerView {

    public NameLabelView(TileView tile, Context context) {
        super(context);
        this.tile = tile;
    }

    public final TileView tile;

    @Override
    public List<Integer> getDependentProps() {
        return app.job.z_2.e0(new Integer[]{PropKeys.colorKey, PropKeys.withNameKey, PropKeys.markTextKey});
    }

    @Override
    public final void applyProps(Props props, List<Integer> dirty, boolean ignored) {
        x7.a_2.j(props, "props");
        x7.a_2.j(dirty, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        if (color == null) return;

        String markText;
        Boolean withName;
        withName = (Boolean) props.get(PropKeys.withNameKey);
        // A missing withNameKey counts as false, so a tile whose setName was never called hides
        // the name.
        withName = withName != null? withName : false;
        markText = (String) props.get(PropKeys.markTextKey);

        setWithName(withName);
        setTextColor(((ColorMapperImpl) tile.colors).textColor(color));
        // markText is not checked here; a tile with no mark text passes null straight to setText.
        setText(markText);
    }
}
