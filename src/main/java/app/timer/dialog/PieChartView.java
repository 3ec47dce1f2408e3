/*
 * Draws a filled, outlined shape bound from Props. The fill follows the enabled flag through the
 * style store, the outline is always opaque black, and an icon flag is passed on. bind needs both
 * the color and enabled props, and getDependentProps names the three keys it reads.
 */
package app.timer.dialog;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

import app.boards.Props;
import util.Checks;
import app.job.ArgsBuilder;
import color.ArgbColor;
import db.OutlinedFillView;
import palette.ColorMapperImpl;

public final class PieChartView extends OutlinedFillView {

    public final TimerView styles;

    public PieChartView(TimerView styles, Context context) {
        super(context);
        this.styles = styles;
    }

    @Override
    public final void bind(Props props, List keys, boolean animate) {
        Checks.requireParam(props, "props");
        Checks.requireParam(keys, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        // The color only gates the update here: the fill depends on enabled, not on the color
        // value.
        if (color == null) {
            return;
        }

        Boolean enabled = (Boolean) props.get(PropKeys.enabledKey);
        if (enabled == null) {
            return;
        }

        // withIcon is null when the prop is absent and is passed on unchanged.
        setWithIcon((Boolean) props.get(PropKeys.withIconKey));
        setFillColor(((ColorMapperImpl) styles.store).colorFor(enabled));
        // Color.rgb(0, 0, 0) is opaque black, set on every successful bind.
        setLineColor(Color.rgb(0, 0, 0));
    }

    @Override
    public final List<Integer> getDependentProps() {
        return ArgsBuilder.toList(
                new Integer[] {
                        PropKeys.withIconKey, PropKeys.colorKey, PropKeys.enabledKey
                }
        );
    }

}
