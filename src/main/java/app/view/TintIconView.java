/*
 * Applies the mapped item color as a tint and passes the withIcon flag on. Nothing changes until a
 * color is set, and withIcon may be null and is passed through unchanged.
 */
package app.view;

import android.content.Context;

import app.boards.Props;

import color.ArgbColor;

import palette.ColorMapperImpl;

import app.job.ArgsBuilder;

import util.Checks;

import db.HighlightView;

import java.util.List;

public final class TintIconView extends HighlightView {
  public final ItemView itemView;

  public TintIconView(ItemView itemView, Context context) {
    super(context);
    this.itemView = itemView;
  }

  @Override
  public final void onPropsChanged(
      Props props, List<Integer> keys, boolean byUser) {
    Checks.checkNotNullParameter(props, "props");
    Checks.checkNotNullParameter(keys, "keys");
    final Boolean withIcon;
    final ArgbColor color;

    if (null == (color = (ArgbColor) props.get(PropKeys.color))) {
      return;
    }

    // The tint is set before the icon flag, while ProgressView sets its icon flag before its line
    // color.
    setTintColor(((ColorMapperImpl) itemView.colorTheme).colorFor(color));
    withIcon = (Boolean) props.get(PropKeys.withIcon);
    setWithIcon(withIcon);
  }

  @Override
  public List<Integer> getDependentProps() {
    // This view reads only withIcon, which ItemView.setIcon derives from whether the icon is null.
    return ArgsBuilder.asList(PropKeys.color, PropKeys.withIcon);
  }
}
