/*
 * Draws the outlined check shape of an ItemView from its shared props. onPropsChanged does nothing
 * until a color is set, and it updates only when the started flag is present. The fill comes from
 * the item's color mapper, chosen by the started state, while the outline is always set to black.
 */
package app.view;

import android.content.Context;

import android.graphics.Color;

import app.boards.Props;

import palette.ColorMapperImpl;

import app.job.ArgsBuilder;

import util.Checks;

import db.OutlinedFillView;

import java.util.List;

public final class CheckView extends OutlinedFillView {
  public final ItemView itemView;

  public CheckView(ItemView itemView, Context context) {
    super(context);
    this.itemView = itemView;
  }

  @Override
  public final void onPropsChanged(
      Props props, List<Integer> keys, boolean byUser) {
    Checks.checkNotNullParameter(props, "props");
    Checks.checkNotNullParameter(keys, "keys");

    // The color value is never read here; it only gates the update, so nothing is drawn before a
    // color exists.
    if (null == props.get(PropKeys.color)) {
      return;
    }

    final Boolean started;
    if (null != (started = (Boolean) props.get(PropKeys.started))) {
      final Boolean withIcon;

      withIcon = (Boolean) props.get(PropKeys.withIcon);
      setWithIcon(withIcon);
      setFillColor(((ColorMapperImpl) itemView.colorTheme).fillFor(started));
      setLineColor(Color.rgb(0, 0, 0));
    }
  }

  @Override
  public List<Integer> getDependentProps() {
    // These keys are what ItemView registers this view for, so a change to any other prop does not
    // reach it.
    return ArgsBuilder.asList(PropKeys.withIcon, PropKeys.color, PropKeys.started);
  }
}
