/*
 * Pushes a timer's time, format, state text and colors into an inherited time-state view.
 * bindProps reads every key it depends on and turns the nullable flags into false when absent. It
 * then either hands the values over in one pushTimeState call when the update is batched, or
 * applies them through separate setters.
 */
package app.dial;

import static app.dial.PropKeys.KEY_STATE_COLOR;
import static app.dial.PropKeys.KEY_STATE_TEXT;
import static app.dial.PropKeys.KEY_TIME;
import static app.dial.PropKeys.KEY_TIMER;
import static app.dial.PropKeys.KEY_TIME_DYNAMIC;
import static app.dial.PropKeys.KEY_TIME_FORMAT;
import static app.dial.PropKeys.KEY_WITH_NAME;

import android.content.Context;

import java.util.List;

import app.boards.Props;

import app.job.ArgsBuilder;

import app.timer.view.TimeFormat;

import color.ArgbColor;

import db.TimeStateView;

import app.duration.Duration;

import palette.ColorMapperImpl;

public final class TimeTextBinder extends TimeStateView {
    public final TimerItemView host;

    public TimeTextBinder(final TimerItemView h, final Context ctx) {
        super(ctx);

        host = h;
    }

    @Override
    public final void bindProps(final Props props, final List changes, boolean batched) {
        final ArgbColor argb = (ArgbColor) props.get(KEY_TIMER);

        if (argb == null) {
            return;
        }

        final Duration time = (Duration) props.get(KEY_TIME);
        final Boolean dynamicState = (Boolean) props.get(KEY_TIME_DYNAMIC);

        final boolean dynamic;

        // A missing KEY_TIME_DYNAMIC means a static time; the Boolean is unboxed only after the
        // null check, so a null flag cannot cause an unboxing exception.
        if (dynamicState != null) {
            dynamic = dynamicState;
        } else {
            dynamic = false;
        }

        final String stateText = (String) props.get(KEY_STATE_TEXT);
        final Integer stateColor = (Integer) props.get(KEY_STATE_COLOR);

        {
            final Boolean withNameField = (Boolean) props.get(KEY_WITH_NAME);

            // An absent KEY_WITH_NAME is treated as false, the same way as the dynamic flag above.
            setWithName((withNameField != null) ? withNameField : false);
        }

        setTimeFormat((TimeFormat) props.get(KEY_TIME_FORMAT));

        final ColorMapperImpl colors = (ColorMapperImpl) host.colorResolver;

        // Both branches pass the same five values: time, dynamic flag, the resolver's tint of the
        // KEY_TIMER color, state text and state color. The batched path groups them into one call,
        // while the other path sets them one at a time in that order.
        if (batched) {
            pushTimeState(time, dynamic, colors.tintColor(argb), stateText, stateColor);
        } else {
            setTime(time);
            setTimeDynamic(dynamic);
            setTimeColor(colors.tintColor(argb));
            setStateText(stateText);
            setStateColor(stateColor);
        }
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.listOf(new Integer[]{KEY_TIMER, KEY_WITH_NAME, KEY_TIME, KEY_TIME_FORMAT, KEY_TIME_DYNAMIC, KEY_STATE_TEXT, KEY_STATE_COLOR});
    }
}
