/*
 * Text view with a separator line that shows the timer's name, with separator and text colors both
 * derived from the base color by the resolver.
 */
package app.timer6;

import android.content.Context;

import app.boards.Props;
import palette.ColorMapperImpl;
import app.job.ArgsBuilder;
import util.Checks;
import db.SeparatedTextView;

import color.ArgbColor;

import java.util.List;

public final class SeparatorTextView extends SeparatedTextView
{
    public final TimerView timer;

    public SeparatorTextView(TimerView timer, Context context)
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
        // The name is not shown until a color is set, even if it was given earlier.
        if (baseColor != null)
        {
            // The name is shown as set, untrimmed; only hasNameKey treats blank names as absent.
            ColorMapperImpl colorResolver = (ColorMapperImpl)timer.colorResolver;
            // Separator color
            setSeparatorColor(colorResolver.separatorColor(baseColor));
            // Text color
            setTextColor(((ColorMapperImpl)timer.colorResolver).textColor(baseColor));
            // Text
            setText((String)props.get(PropKeys.nameKey));
        }
    }

    @Override
    public List<Integer> getDependentProps()
    {
        return ArgsBuilder.toList(PropKeys.colorKey, PropKeys.nameKey);
    }
}
