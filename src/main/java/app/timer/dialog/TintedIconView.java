/*
 * A highlight view whose tint follows the timer color through the style store and whose icon flag
 * follows the withIcon prop. bind needs a color, and getDependentProps names the two keys it
 * reads.
 */
package app.timer.dialog;

import android.content.Context;

import java.util.List;

import app.boards.Props;
import util.Checks;
import app.job.ArgsBuilder;
import color.ArgbColor;
import db.HighlightView;
import palette.ColorMapperImpl;

public final class TintedIconView extends HighlightView {

    public final TimerView styles;

    public TintedIconView(TimerView styles, Context context) {
        super(context);
        this.styles = styles;
    }

    @Override
    public void bind(Props props, List keys, boolean animate) {
        Checks.requireParam(props, "props");
        Checks.requireParam(keys, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        if (color == null) {
            return;
        }

        // The tint is set before the icon flag, and both happen only once a color is present.
        setTintColor(((ColorMapperImpl) styles.store).tintFor(color));
        // A null withIcon, from an absent prop, is passed through unchanged.
        setWithIcon((Boolean) props.get(PropKeys.withIconKey));
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.toList(
                new Integer[] {PropKeys.colorKey, PropKeys.withIconKey}
        );
    }

}
