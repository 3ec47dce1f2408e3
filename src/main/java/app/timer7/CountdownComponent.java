/*
 * Shows a timer's duration and state label inside StatusView, redrawing from the shared props
 * whenever one of its six listed keys changes. It reads the color, time, dynamic flag, state text,
 * state color and has-name flag, and turns the color into an accent through the owner's theme. It
 * then hands the values to the TimeStateView base, either in one pushTimeState call or through
 * separate setters.
 */
package app.timer7;

import android.content.Context;

import app.timer.view.TimeFormat;

import java.util.List;

import app.boards.Props;
import app.duration.Duration;
import db.TimeStateView;
import palette.ColorMapperImpl;
import color.ArgbColor;
import app.job.z_2;

public final class CountdownComponent extends TimeStateView {

    public final StatusView owner;

    public CountdownComponent(StatusView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public List<Integer> getDependentProps() {
        return z_2.e0(new Integer[]{
                PropKeys.colorKey,
                PropKeys.hasNameKey,
                PropKeys.timeKey,
                PropKeys.timeDynamicKey,
                PropKeys.stateTextKey,
                PropKeys.stateColorKey});
    }

    @Override
    public final void onPropsChanged(Props props, List<Integer> keys, boolean partial) {
        x7.a_2.j(props, "props");
        x7.a_2.j(keys, "keys");

        ArgbColor colorProp = (ArgbColor) props.get(PropKeys.colorKey);
        if (colorProp == null) { return; }

        Duration time = (Duration) props.get(PropKeys.timeKey);
        Boolean timeDynamicProp = (Boolean) props.get(PropKeys.timeDynamicKey);
        // A missing dynamic flag counts as false, so a time put without one is treated as not
        // dynamic; a null time is passed on unchanged.
        boolean timeDynamic = timeDynamicProp != null ? timeDynamicProp : false;

        String stateText = (String) props.get(PropKeys.stateTextKey);
        Integer stateColor = (Integer) props.get(PropKeys.stateColorKey);

        Boolean hasNameProp = (Boolean) props.get(PropKeys.hasNameKey);
        boolean hasName = hasNameProp != null ? hasNameProp : false;

        setWithName(hasName);
        setTimeFormat(TimeFormat.DAY_HOUR_MIN_SEC_MS);
        // partial selects the single combined pushTimeState call; otherwise each value goes
        // through its own setter in the order below. The time format is set to the same value on
        // every handled change, either way.
        if (partial) {
            pushTimeState(
                    time, timeDynamic, ((ColorMapperImpl) owner.theme).accentColor(colorProp),
                    stateText, stateColor);
        } else {
            setTime(time);
            setTimeDynamic(timeDynamic);
            setTimeColor(((ColorMapperImpl) owner.theme).accentColor(colorProp));
            setStateText(stateText);
            setStateColor(stateColor);
        }
    }

}
