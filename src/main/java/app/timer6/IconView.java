/*
 * Image view in a timer view that shows the icon resource from the shared props and tints it with
 * the resolver's color for the base color.
 */
package app.timer6;

import android.content.Context;

import app.boards.Props;
import palette.ColorMapperImpl;
import app.icons.Resource;
import app.job.ArgsBuilder;
import util.Checks;
import db.ImageContainerView;

import color.ArgbColor;

import java.util.List;

public final class IconView extends ImageContainerView
{
    public final TimerView timer;

    public IconView(TimerView timer, Context context)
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
        // Icon and tint are both skipped until a color is set, even if an icon was already given;
        // the icon may be null when none is set.
        if (baseColor != null)
        {
            // Icon
            setImage((Resource)props.get(PropKeys.iconKey));
            // Color
            setTintColor(((ColorMapperImpl)timer.colorResolver).resolve(baseColor));
        }
    }

    @Override
    public List<Integer> getDependentProps()
    {
        return ArgsBuilder.toList(PropKeys.colorKey, PropKeys.iconKey);
    }
}
