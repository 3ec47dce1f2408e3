/*
 * Shows the item's icon tinted with the mapped item color. Updates wait until a color is set; the
 * icon itself may be null and is passed through unchanged.
 */
package app.view;

import android.content.Context;

import app.boards.Props;

import color.ArgbColor;

import palette.ColorMapperImpl;

import app.icons.Resource;

import app.job.ArgsBuilder;

import util.Checks;

import db.ImageContainerView;

import java.util.List;

public final class ImageView2 extends ImageContainerView {
  public final ItemView itemView;

  public ImageView2(ItemView itemView, Context context) {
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

    final Resource icon;
    icon = (Resource) props.get(PropKeys.icon);
    setImage(icon);
    // colorFor is the same mapping that ProgressView, TimeView and TintIconView use, so all of
    // these draw with one shared tint.
    setTintColor(((ColorMapperImpl) itemView.colorTheme).colorFor(color));
  }

  @Override
  public List<Integer> getDependentProps() {
    return ArgsBuilder.asList(PropKeys.color, PropKeys.icon);
  }
}
