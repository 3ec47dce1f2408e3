/*
 * Shows the item's mark text in a label color mapped from the item color. Nothing changes until a
 * color is set, and a missing withName counts as false.
 */
package app.view;

import android.content.Context;

import app.boards.Props;

import color.ArgbColor;

import palette.ColorMapperImpl;

import app.job.ArgsBuilder;

import util.Checks;

import db.TextContainerView;

import java.util.List;

public final class LabelView extends TextContainerView {
  public final ItemView itemView;

  public LabelView(ItemView itemView, Context context) {
    super(context);
    this.itemView = itemView;
  }

  @Override
  public final void onPropsChanged(
      Props props, List<Integer> keys, boolean byUser) {
    Checks.checkNotNullParameter(props, "props");
    Checks.checkNotNullParameter(keys, "keys");
    final ArgbColor color;
    final Boolean withName;
    final String text;

    if (null == (color = (ArgbColor) props.get(PropKeys.color))) {
      return;
    }

    withName = (Boolean) props.get(PropKeys.withName);
    setWithName(withName != null ? withName : false);
    // labelColorFor gives the label its own mapping of the item color, separate from the colorFor
    // tint used by the icon views.
    setTextColor(((ColorMapperImpl) itemView.colorTheme).labelColorFor(color));
    text = (String) props.get(PropKeys.markText);
    setText(text);
  }

  @Override
  public List<Integer> getDependentProps() {
    // withName is listed even though ItemView derives it from name, so renaming the item reaches
    // this view.
    return ArgsBuilder.asList(PropKeys.color, PropKeys.withName, PropKeys.markText);
  }
}
