/*
 * Shows an image tinted from the timer's color, bound from a Props map. bind reads the color and
 * image props, and getDependentProps lists exactly those two keys.
 */
package app.timer.dialog;

import android.content.Context;

import java.util.List;

import app.boards.Props;
import util.Checks;
import app.job.ArgsBuilder;
import color.ArgbColor;
import db.ImageContainerView;
import app.icons.Resource;
import palette.ColorMapperImpl;

public final class ImageIconView extends ImageContainerView {

    public final TimerView styles;

    public ImageIconView(TimerView styles, Context context) {
        super(context);
        this.styles = styles;
    }

    @Override
    public void bind(Props props, List keys, boolean animate) {
        Checks.requireParam(props, "props");
        Checks.requireParam(keys, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        // With no color, nothing is updated, not even the image, so the view keeps its previous
        // state.
        if (color == null) {
            return;
        }

        setImage((Resource) props.get(PropKeys.imageKey));
        // The tint comes from the shared style store, cast to ColorMapperImpl, which maps the
        // ArgbColor to a tint.
        setTintColor(((ColorMapperImpl) styles.store).tintFor(color));
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.toList(
                new Integer[] {PropKeys.colorKey, PropKeys.imageKey}
        );
    }

}
