/*
 * Composite view that stacks seven child views over the same bounds and feeds them from one
 * batched props store. Setters write keys into getProps(), and the constructor registers each
 * child with the keys it depends on. Some setters also derive flags: setIcon sets withIcon and
 * setName sets withName. Every child casts the shared colorTheme to ColorMapperImpl, so the
 * resolver must be of that type.
 */
package app.view;

import android.content.Context;

import app.boards.BatchedPropsView;

import color.ArgbColor;

import palette.ColorMapperHolder;

import palette.ColorMapperImpl;

import palette.ColorResolver;

import app.duration.Duration;

import app.icons.Resource;

import app.timer.view.TimeFormat;

import text.StringUtils;

public final class ItemView extends BatchedPropsView {

  public final CheckView checkView;
  public final ImageView2 imageView;
  public final ProgressView progressView;

  public final SeparatorView separatorView;
  public final LabelView labelView;
  public final TimeView timeView;
  public final TintIconView tintIconView;

  public final ColorResolver colorTheme;

  public ItemView(Context context) {
    super(context);

    // Each child receives this ItemView to reach colorTheme, which is assigned last in this
    // constructor, so a child must not read it while the constructor is still running.
    checkView = new CheckView(this, getContext());
    imageView = new ImageView2(this, getContext());
    progressView = new ProgressView(this, getContext());

    separatorView = new SeparatorView(this, getContext());
    labelView = new LabelView(this, getContext());
    timeView = new TimeView(this, getContext());
    tintIconView = new TintIconView(this, getContext());

    // set layout order
    addView(checkView);
    addView(imageView);
    addView(progressView);

    addView(separatorView);
    addView(labelView);
    addView(timeView);
    // Children draw in the order they were added, so tintIconView, added last, draws on top of
    // every other child.
    addView(tintIconView);

    // make prop dependencies
    getProps().register(checkView, checkView.getDependentProps());
    getProps().register(imageView, imageView.getDependentProps());
    getProps().register(progressView, progressView.getDependentProps());
    getProps().register(separatorView, separatorView.getDependentProps());
    getProps().register(labelView, labelView.getDependentProps());
    getProps().register(timeView, timeView.getDependentProps());
    getProps().register(tintIconView, tintIconView.getDependentProps());

    final Context themeContext;
    themeContext = getContext();
    // reuse the shared resolver, creating and storing it on first use
    ColorResolver resolver = ColorMapperHolder.instance;
    if (resolver == null) {
      resolver = new ColorMapperImpl(themeContext);
    }
    // This check keeps a stored resolver from ever being replaced; because resolver was read from
    // it above, the branch only runs when a new resolver was just created.
    if (ColorMapperHolder.instance == null) {
      ColorMapperHolder.instance = resolver;
    }
    colorTheme = resolver;
  }

  public final ArgbColor getColor() {
    return (ArgbColor) getProps().get(PropKeys.color);
  }

  public final void setColor(ArgbColor color) {
    getProps().put(PropKeys.color, color);
  }

  public final Resource getIcon() {
    return (Resource) getProps().get(PropKeys.icon);
  }

  public final void setIcon(Resource icon) {
    // withIcon is derived here so views that only need to know whether an icon exists can depend
    // on this flag. For example, setIcon(null) stores a null icon and sets withIcon to false.
    getProps().put(PropKeys.icon, icon);
    getProps().put(PropKeys.withIcon, icon != null);
  }

  public final String getMarkText() {
    return (String) getProps().get(PropKeys.markText);
  }

  public final void setMarkText(String text) {
    getProps().put(PropKeys.markText, text);
  }

  public final String getName() {
    return (String) getProps().get(PropKeys.name);
  }

  public final void setName(String name) {
    getProps().put(PropKeys.name, name);
    final CharSequence trimmed;
    final boolean blank;
    // A name counts as blank when it is null or trims to zero characters. For example, "  " gives
    // withName false and " a " gives true, while the stored name stays untrimmed.
    if (name != null && (trimmed = StringUtils.trim(name)) != null && trimmed.length() != 0) {
      blank = false;
    } else {
      blank = true;
    }
    getProps().put(PropKeys.withName, !blank);
  }

  public final Double getProgress() {
    return (Double) getProps().get(PropKeys.progress);
  }

  /**
   * ProgressView ignores every update while progress is null.
   */
  public final void setProgress(Double progress) {
    getProps().put(PropKeys.progress, progress);
  }

  public final Boolean getStarted() {
    return (Boolean) getProps().get(PropKeys.started);
  }

  /**
   * CheckView redraws only while started is non-null.
   */
  public final void setStarted(Boolean started) {
    getProps().put(PropKeys.started, started);
  }

  public final Integer getStateColor() {
    return (Integer) getProps().get(PropKeys.stateColor);
  }

  public final void setStateColor(Integer stateColor) {
    getProps().put(PropKeys.stateColor, stateColor);
  }

  public final String getStateText() {
    return (String) getProps().get(PropKeys.stateText);
  }

  public final void setStateText(String stateText) {
    getProps().put(PropKeys.stateText, stateText);
  }

  public final Duration getTime() {
    return (Duration) getProps().get(PropKeys.time);
  }

  public final void setTime(Duration time) {
    getProps().put(PropKeys.time, time);
  }

  public final Boolean getTimeDynamic() {
    return (Boolean) getProps().get(PropKeys.timeDynamic);
  }

  public final void setTimeDynamic(Boolean timeDynamic) {
    // TimeView treats a null timeDynamic as false.
    getProps().put(PropKeys.timeDynamic, timeDynamic);
  }

  public final TimeFormat getTimeFormat() {
    return (TimeFormat) getProps().get(PropKeys.timeFormat);
  }

  public final void setTimeFormat(TimeFormat timeFormat) {
    getProps().put(PropKeys.timeFormat, timeFormat);
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Every child is laid out over the same full rectangle starting at this view's origin, so the
    // children overlap.
    checkView.layout(0, 0, getWidth(), getHeight());
    imageView.layout(0, 0, getWidth(), getHeight());
    progressView.layout(0, 0, getWidth(), getHeight());

    separatorView.layout(0, 0, getWidth(), getHeight());
    labelView.layout(0, 0, getWidth(), getHeight());
    this.timeView.layout(0, 0, getWidth(), getHeight());
    this.tintIconView.layout(0, 0, getWidth(), getHeight());
  }
}
