/*
 * Time and state display in a timer view. Once a color is set, each bind applies the name flag and
 * a fixed day-hour-minute-second format, then hands over time, dynamic flag, color, state text and
 * state color: in one call on the initial bind and through separate setters on later binds.
 */
package app.timer6;

import android.content.Context;

import app.boards.Props;
import palette.ColorMapperImpl;
import app.duration.Duration;
import app.job.ArgsBuilder;
import app.timer.view.TimeFormat;
import util.Checks;
import db.TimeStateView;

import color.ArgbColor;

import java.util.List;

public final class TimeView extends TimeStateView
{
    public final TimerView timer;

    public TimeView(TimerView timer, Context context)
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

        Duration time = (Duration)props.get(PropKeys.timeKey);
        Boolean timeDynamicValue = (Boolean)props.get(PropKeys.timeDynamicKey);
        // An unset dynamic flag counts as false; time, state text and state color stay null when
        // unset and are passed on as null.
        boolean timeDynamic = timeDynamicValue != null? timeDynamicValue.booleanValue(): false;
        String stateText = (String)props.get(PropKeys.stateTextKey);
        Integer stateColor = (Integer)props.get(PropKeys.stateColorKey);
        // An unset name flag counts as no name.
        Boolean hasNameValue = (Boolean)props.get(PropKeys.hasNameKey);


        // Has name
        setWithName(hasNameValue != null? hasNameValue.booleanValue(): false);
        // Format set always
        setTimeFormat(TimeFormat.DAY_HOUR_MIN_SEC);
        // Both branches pass identical values; only how they reach the base view differs.
        if (isInitial)
        {
            // Update state, color and time in a single call
            pushTimeState
            (
                time,
                timeDynamic,
                ((ColorMapperImpl)timer.colorResolver).resolve(baseColor),
                stateText,
                stateColor
            );
        }
        else
        {
            // Update all props separately
            setTime(time);
            setTimeDynamic(timeDynamic);
            // The time color is recomputed from the base color on every bind.
            setTimeColor(((ColorMapperImpl)timer.colorResolver).resolve(baseColor));
            setStateText(stateText);
            setStateColor(stateColor);
        }
    }

    @Override
    public List<Integer> getDependentProps()
    {
        return ArgsBuilder.toList(PropKeys.colorKey, PropKeys.hasNameKey, PropKeys.timeKey, PropKeys.timeDynamicKey, PropKeys.stateTextKey, PropKeys.stateColorKey);
    }
}
