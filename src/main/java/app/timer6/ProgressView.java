/*
 * Progress indicator in a timer view whose line color comes from the resolver for the base color
 * and whose fill level follows the progress value.
 */
package app.timer6;

import android.content.Context;

import app.boards.Props;
import palette.ColorMapperImpl;
import app.job.ArgsBuilder;
import util.Checks;
import db.ProgressIconView;

import color.ArgbColor;

import java.util.List;

public final class ProgressView extends ProgressIconView
{
    public final TimerView timer;

    public ProgressView(TimerView timer, Context context)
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

        // Without a progress value the indicator keeps its old icon, color and progress, even when
        // the color has changed; the check also guards the unboxing below.
        Double progress = (Double)props.get(PropKeys.progressKey);
        if (progress != null)
        {
            // Icon
            setWithIcon((Boolean)props.get(PropKeys.hasIconKey));
            // Color
            setLineColor(((ColorMapperImpl)timer.colorResolver).resolve(baseColor));
            // Progress
            setProgress(progress.doubleValue());
        }
    }

    @Override
    public List<Integer> getDependentProps()
    {
        return ArgsBuilder.toList(PropKeys.colorKey, PropKeys.hasIconKey, PropKeys.progressKey);
    }
}
