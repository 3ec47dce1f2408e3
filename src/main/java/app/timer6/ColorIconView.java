/*
 * Highlight view inside a timer view that tints itself through the timer's shared color resolver
 * and shows or hides its icon from the shared props.
 */
package app.timer6;

import android.content.Context;

import app.boards.Props;
import palette.ColorMapperImpl;
import app.job.ArgsBuilder;
import util.Checks;
import db.HighlightView;

import color.ArgbColor;

import java.util.List;

public final class ColorIconView extends HighlightView
{
    public final TimerView timer;


    public ColorIconView(TimerView timer, Context context)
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
        // Until a color is set the view keeps its previous tint and icon state; the icon flag may
        // still be null here if no icon was ever set.
        if (baseColor != null)
        {
            // Color
            setTintColor(((ColorMapperImpl)timer.colorResolver).resolve(baseColor));
            // Icon
            setWithIcon((Boolean)props.get(PropKeys.hasIconKey));
        }
    }

    @Override
    public List<Integer> getDependentProps()
    {
        return ArgsBuilder.toList(PropKeys.colorKey, PropKeys.hasIconKey);
    }
}
