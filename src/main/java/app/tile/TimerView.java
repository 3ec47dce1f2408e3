/*
 * Shows the tile's time and state text, tinted from the tile color. Depending on isFull, it pushes
 * them to the base view in one call or through separate setters.
 */
package app.tile;

import android.content.Context;
import app.boards.Props;
import color.ArgbColor;
import app.duration.Duration;
import java.util.List;
import palette.ColorMapperImpl;
import app.timer.view.TimeFormat;
import db.TimeStateView;

public final class TimerView extends TimeStateView {

    public TimerView(TileView tile, Context context) {
        super(context);
        this.tile = tile;
    }

    public final TileView tile;

    @Override
    public List<Integer> getDependentProps() {
        return app.job.z_2.e0(new Integer[]{
                PropKeys.colorKey, PropKeys.withNameKey, PropKeys.timeKey, PropKeys.timeFormatKey,
                PropKeys.timeDynamicKey, PropKeys.stateTextKey, PropKeys.stateColorKey});
    }

    @Override
    public final void applyProps(Props props, List<Integer> dirty, boolean isFull) {
        x7.a_2.j(props, "props");
        x7.a_2.j(dirty, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        // Only colorKey gates the update; time, state text, state color and time format may be
        // null and are passed on as stored.
        if (color == null) return;

        Duration time;
        Boolean timeDynamic, withName;
        String stateText;
        Integer stateColor;
        TimeFormat timeFormat;

        time = (Duration) props.get(PropKeys.timeKey);
        timeDynamic = (Boolean) props.get(PropKeys.timeDynamicKey);
        // Missing timeDynamic and withName flags default to false, so these two are never null
        // when passed on.
        timeDynamic = timeDynamic != null? timeDynamic : false;
        stateText = (String) props.get(PropKeys.stateTextKey);
        stateColor = (Integer) props.get(PropKeys.stateColorKey);
        withName = (Boolean) props.get(PropKeys.withNameKey);
        withName = withName != null? withName : false;
        timeFormat = (TimeFormat) props.get(PropKeys.timeFormatKey);

        // The name flag and the time format are applied on both paths, before the branch.
        setWithName(withName);
        setTimeFormat(timeFormat);

        ColorMapperImpl colors = (ColorMapperImpl) tile.colors;
        // On a full update, all five time values go through pushTimeState together; otherwise each
        // is set through its own setter with the same values, including the tintColor tint.
        if (isFull) {
            pushTimeState(time, timeDynamic, colors.tintColor(color), stateText, stateColor);
        } else {
            setTime(time);
            setTimeDynamic(timeDynamic);
            setTimeColor(colors.tintColor(color));
            setStateText(stateText);
            setStateColor(stateColor);
        }
    }
}
