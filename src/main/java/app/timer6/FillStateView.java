/*
 * Outlined fill view whose fill color comes from the timer's color resolver according to the
 * started flag. Its outline is set to black on every bind, whatever the base color.
 */
package app.timer6;

import android.content.Context;
import android.graphics.Color;

import app.boards.Props;
import palette.ColorMapperImpl;
import app.job.ArgsBuilder;
import util.Checks;
import db.OutlinedFillView;

import color.ArgbColor;

import java.util.List;

public final class FillStateView extends OutlinedFillView
{
    public final TimerView timer;

    public FillStateView(TimerView timer, Context context)
    {
        super(context);

        this.timer = timer;
    }

    @Override
    public final void bindProps(Props props, List keys, boolean isInitial)
    {
        Checks.checkNotNullParameter(props,"props");
        Checks.checkNotNullParameter(keys,"keys");
        ArgbColor baseColor = (ArgbColor)props.get(PropKeys.colorKey);
        if (baseColor == null)
            return;

        Boolean started = (Boolean)props.get(PropKeys.startedKey);
        // Both the base color and started must be set; the base color only gates binding, since
        // the fill depends on started alone.
        if (started == null)
            return;

        // Icon
        setWithIcon((Boolean)props.get(PropKeys.hasIconKey));
        // Fill color
        setFillColor(((ColorMapperImpl)timer.colorResolver).fillColor(started.booleanValue()));
        // Line color
        setLineColor(Color.rgb(0, 0, 0));
    }

    @Override
    public List<Integer> getDependentProps()
    {
        return ArgsBuilder.toList(PropKeys.hasIconKey, PropKeys.colorKey, PropKeys.startedKey);
    }
}
