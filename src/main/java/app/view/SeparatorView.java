/*
 * Shows the item's name with a separator, each colored from the item color. Every change that has
 * a color present sets the separator color, the text color and the name, which may be null.
 */
package app.view;

import android.content.Context;

import app.boards.Props;

import color.ArgbColor;

import palette.ColorMapperImpl;

import app.job.ArgsBuilder;

import util.Checks;

import db.SeparatedTextView;

import java.util.List;

public final class SeparatorView extends SeparatedTextView {
  public final ItemView itemView;

  public SeparatorView(ItemView itemView, Context context) {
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

    // separatorColorFor and textColorFor derive two separate colors from the one item color.
    setSeparatorColor(((ColorMapperImpl) itemView.colorTheme).separatorColorFor(color));
    setTextColor(((ColorMapperImpl) itemView.colorTheme).textColorFor(color));
    setText((String) props.get(PropKeys.name));
  }

  @Override
  public List<Integer> getDependentProps() {
    // Only name is a dependency here; the derived withName flag goes to LabelView and TimeView
    // instead.
    return ArgsBuilder.asList(PropKeys.color, PropKeys.name);
  }
}
