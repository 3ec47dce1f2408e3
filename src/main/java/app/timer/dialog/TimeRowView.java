/*
 * Shows a timer's time and state text in one row, bound from Props. bind needs the color and
 * enabled props and derives the time color from the style store's tint, dimmed when disabled. It
 * then either hands the whole time state over at once for animation or sets each property
 * directly. getDependentProps lists the eight keys bind reads.
 */
package app.timer.dialog;

import android.content.Context;
import android.graphics.Color;

import app.boards.Props;
import util.Checks;
import app.job.ArgsBuilder;
import color.ArgbColor;
import db.TimeStateView;
import app.duration.Duration;
import palette.ColorMapperImpl;
import app.timer.view.TimeFormat;

import java.util.List;

public final class TimeRowView extends TimeStateView {

    public final TimerView styles;

    public TimeRowView(TimerView styles, Context context) {
        super(context);
        this.styles = styles;
    }

    @Override
    public void bind(Props props, List keys, boolean animate) {
        boolean dynamic;
        int color1;
        Checks.requireParam(props, "props");
        Checks.requireParam(keys, "keys");

        ArgbColor color0 = (ArgbColor) props.get(PropKeys.colorKey);
        // If color or enabled is missing, the row is left untouched.
        if (color0 == null) {
            return;
        }

        Boolean enabled = (Boolean) props.get(PropKeys.enabledKey);
        if (enabled == null) {
            return;
        }

        // The time, state text and state color may be null and are passed on as they are.
        Duration time = (Duration) props.get(PropKeys.timeKey);
        Object prop = props.get(PropKeys.timeDynamicKey);
        // An absent timeDynamic prop counts as false.
        dynamic = (prop == null) ? false : (Boolean) prop;
        String text = (String) props.get(PropKeys.stateTextKey);
        Integer stateColor = (Integer) props.get(PropKeys.stateColorKey);

        if (enabled) {
            color1 = ((ColorMapperImpl) styles.store).tintFor(color0);
        } else {
            // Disabled timers show the tint at half opacity
            int tint = ((ColorMapperImpl) styles.store).tintFor(color0);
            // 0.5 * 255 = 127.5, which the cast truncates to alpha 127. For example, a tint of
            // 0xFF3366CC becomes 0x7F3366CC.
            color1 = Color.argb((int) (0.5 * 255), Color.red(tint), Color.green(tint), Color.blue(tint));
        }

        Boolean withName = (Boolean) props.get(PropKeys.withNameKey);
        // An absent withName counts as false. The name flag and time format are set on both paths,
        // before the time state.
        setWithName(withName != null ? withName : false);
        setTimeFormat((TimeFormat) props.get(PropKeys.timeFormatKey));

        // With animate set, the five time-state values go to pushTimeState in one call; without
        // it, each is applied through its own setter.
        if (animate) {
            pushTimeState(time, dynamic, color1, text, stateColor);
        } else {
            setTime(time);
            setTimeDynamic(dynamic);
            setTimeColor(color1);
            setStateText(text);
            setStateColor(stateColor);
        }
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.toList(
                new Integer[] {
                        PropKeys.colorKey,
                        PropKeys.enabledKey,
                        PropKeys.withNameKey,
                        PropKeys.timeKey,
                        PropKeys.timeFormatKey,
                        PropKeys.timeDynamicKey,
                        PropKeys.stateTextKey,
                        PropKeys.stateColorKey
                }
        );
    }

}
