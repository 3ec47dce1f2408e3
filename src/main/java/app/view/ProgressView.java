/*
 * Draws the item's progress indicator as a line in the mapped item color. An update needs both a
 * color and a progress value; withIcon is passed through even when null.
 */
package app.view;

import android.content.Context;

import app.boards.Props;

import color.ArgbColor;

import palette.ColorMapperImpl;

import app.job.ArgsBuilder;

import util.Checks;

import db.ProgressIconView;

import java.util.List;

public final class ProgressView extends ProgressIconView {
  public final ItemView itemView;

  public ProgressView(ItemView itemView, Context context) {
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

    final Double progress;
    // While progress is null, the line color, icon flag and progress keep their previous values,
    // even if the color changed.
    if (null != (progress = (Double) props.get(PropKeys.progress))) {
      Boolean withIcon;

      withIcon = (Boolean) props.get(PropKeys.withIcon);
      setWithIcon(withIcon);
      setLineColor(((ColorMapperImpl) itemView.colorTheme).colorFor(color));
      setProgress(progress);
    }
  }

  @Override
  public List<Integer> getDependentProps() {
    return ArgsBuilder.asList(PropKeys.color, PropKeys.withIcon, PropKeys.progress);
  }
}
