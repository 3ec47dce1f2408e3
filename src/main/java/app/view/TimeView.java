/*
 * Displays the item's time and state text, colored from the item color. On each change it reads
 * every time-related prop and treats a missing timeDynamic or withName as false. When the change
 * came from the user, it pushes the time, dynamic flag, color, state text and state color in one
 * pushTimeState call; otherwise it sets them one by one.
 */
package app.view;

import android.content.Context;

import app.boards.Props;

import color.ArgbColor;

import palette.ColorMapperImpl;

import app.duration.Duration;

import app.job.ArgsBuilder;

import app.timer.view.TimeFormat;

import util.Checks;

import db.TimeStateView;

import java.util.List;

public final class TimeView extends TimeStateView {
  public final ItemView itemView;

  public TimeView(ItemView itemView, Context context) {
    super(context);

    this.itemView = itemView;
  }

  @Override
  public final void onPropsChanged(
      Props props, List<Integer> keys, boolean byUser) {
    Checks.checkNotNullParameter(props, "props");
    Checks.checkNotNullParameter(keys, "keys");
    final ArgbColor color;

    if (null == (color = (ArgbColor) props.get(PropKeys.color))) {
      return;
    }

    final Duration time;
    final boolean dynamic;
    Boolean tmp;
    final String stateText;
    final Integer stateColor;
    final boolean withName;

    time = (Duration) props.get(PropKeys.time);
    // tmp is reused for both Boolean props so that each null defaults to false; for example, a
    // null timeDynamic gives dynamic false.
    tmp = (Boolean) props.get(PropKeys.timeDynamic);
    dynamic = tmp != null ? tmp : false;
    stateText = (String) props.get(PropKeys.stateText);
    stateColor = (Integer) props.get(PropKeys.stateColor);
    tmp = (Boolean) props.get(PropKeys.withName);
    withName = tmp != null ? tmp : false;
    setWithName(withName);
    // withName and timeFormat are applied before the time values in both branches.
    setTimeFormat((TimeFormat) props.get(PropKeys.timeFormat));

    // byUser only chooses the combined push; both paths receive the same values, including the
    // same colorFor result.
    if (byUser) {
      pushTimeState(
          time, dynamic, ((ColorMapperImpl) itemView.colorTheme).colorFor(color), stateText, stateColor);
    } else {
      // The separate setters run in this order: time, dynamic flag, color, state text, state
      // color.
      setTime(time);
      setTimeDynamic(dynamic);
      setTimeColor(((ColorMapperImpl) itemView.colorTheme).colorFor(color));
      setStateText(stateText);
      setStateColor(stateColor);
    }
  }

  @Override
  public List<Integer> getDependentProps() {
    return ArgsBuilder.asList(
        PropKeys.color,
        PropKeys.withName,
        PropKeys.time,
        PropKeys.timeFormat,
        PropKeys.timeDynamic,
        PropKeys.stateText,
        PropKeys.stateColor);
  }
}
