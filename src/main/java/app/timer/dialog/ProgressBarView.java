/*
 * Shows a progress indicator bound from Props. bind needs both a color and a progress value, then
 * sets the icon flag, a line tint from the style store and the progress. getDependentProps lists
 * the three keys it reads.
 */
package app.timer.dialog;

import android.content.Context;

import java.util.List;

import app.boards.Props;
import util.Checks;
import app.job.ArgsBuilder;
import color.ArgbColor;
import db.ProgressIconView;
import palette.ColorMapperImpl;

public final class ProgressBarView extends ProgressIconView {

    public final TimerView styles;

    public ProgressBarView(TimerView styles, Context context) {
        super(context);
        this.styles = styles;
    }

    @Override
    public final void bind(Props props, List keys, boolean animate) {
        Checks.requireParam(props, "props");
        Checks.requireParam(keys, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        if (color == null) {
            return;
        }

        // The cast needs the prop to be stored as a Double; any other type throws
        // ClassCastException.
        Double progress = (Double) props.get(PropKeys.progressKey);
        // A missing progress leaves everything untouched, including the icon and color, so a
        // partial set of props never changes only some of them.
        if (progress == null) {
            return;
        }

        setWithIcon((Boolean) props.get(PropKeys.withIconKey));
        setLineColor(((ColorMapperImpl) styles.store).tintFor(color));
        setProgress(progress);
    }

    @Override
    public final List<Integer> getDependentProps() {
        return ArgsBuilder.toList(
                new Integer[] {
                        PropKeys.colorKey, PropKeys.withIconKey, PropKeys.progressKey
                }
        );
    }

}
