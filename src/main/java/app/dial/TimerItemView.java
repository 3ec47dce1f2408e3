/*
 * Composes one timer tile from eight binder child views that all share this view's props store.
 * Setters write values under PropKeys keys, and the constructor links each binder to the keys it
 * reports, so changes reach the binders that read them. Two setters also derive flag keys that
 * record whether an icon or a non-blank name is present. Every child is laid out over the full
 * bounds, so the binders overlap in one area, and the color resolver is shared through
 * ColorMapperHolder.
 */
package app.dial;

import android.content.Context;

import app.boards.BatchedPropsView;
import app.boards.Props;
import color.ArgbColor;
import app.duration.Duration;
import app.icons.Resource;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import text.StringUtils;
import app.timer.view.TimeFormat;

public final class TimerItemView extends BatchedPropsView {
   public final ColorResolver colorResolver;
   /**
    * Field initialisers run before the constructor body, so every binder already exists when the
    * addView and addDependents calls below use it.
    */
   public final app.dial.ToggleCircleBinder toggleCircle = new app.dial.ToggleCircleBinder(this, this.getContext());
   public final app.dial.ClockTintBinder clockTint = new app.dial.ClockTintBinder(this, this.getContext());
   public final app.dial.ImageBinder image = new app.dial.ImageBinder(this, this.getContext());
   public final app.dial.ProgressBinder progress = new app.dial.ProgressBinder(this, this.getContext());
   public final app.dial.SeparatorBinder separator = new app.dial.SeparatorBinder(this, this.getContext());
   public final LabelBinder label = new LabelBinder(this, this.getContext());
   public final app.dial.TimeTextBinder timeText = new TimeTextBinder(this, this.getContext());
   public final app.dial.ActionIconBinder actionIcon = new app.dial.ActionIconBinder(this, this.getContext());

   public TimerItemView(Context context) {
      super(context);
      this.addView(this.toggleCircle);
      this.addView(this.clockTint);
      this.addView(this.image);
      this.addView(this.progress);
      this.addView(this.separator);
      this.addView(this.label);
      this.addView(this.timeText);
      this.addView(this.actionIcon);
      // Links each binder to the prop keys it reports from getDependentProps, which is how values
      // stored by the setters below are routed to the binders that use them.
      this.getProps().addDependents(this.toggleCircle, this.toggleCircle.getDependentProps());
      this.getProps().addDependents(this.clockTint, this.clockTint.getDependentProps());
      this.getProps().addDependents(this.image, this.image.getDependentProps());
      this.getProps().addDependents(this.progress, this.progress.getDependentProps());
      this.getProps().addDependents(this.separator, this.separator.getDependentProps());
      this.getProps().addDependents(this.label, this.label.getDependentProps());
      this.getProps().addDependents(this.timeText, this.timeText.getDependentProps());
      this.getProps().addDependents(this.actionIcon, this.actionIcon.getDependentProps());
      // Shared resolver, created on first use.
      ColorResolver resolver = ColorMapperHolder.instance;
      // A new ColorMapperImpl is built only when no shared instance exists yet.
      if (resolver == null) {
         resolver = new ColorMapperImpl(this.getContext());
      }

      // The new instance is published only if the holder is still empty, so a stored instance is
      // never replaced; this view keeps whichever instance it read or built.
      if (ColorMapperHolder.instance == null) {
         ColorMapperHolder.instance = resolver;
      }

      this.colorResolver = resolver;
   }

   /**
    * Reads the value setColor stores under KEY_TIMER; like the other getters it casts the stored
    * value, so a value of another type under that key raises ClassCastException.
    */
   public final ArgbColor getColor() {
      return (ArgbColor)this.getProps().get(PropKeys.KEY_TIMER);
   }

   public final Resource getIcon() {
      return (Resource)this.getProps().get(PropKeys.KEY_ICON);
   }

   public final String getMarkText() {
      return (String)this.getProps().get(PropKeys.KEY_LABEL);
   }

   /**
    * Returns the raw name as stored, untrimmed, even when KEY_WITH_NAME is false.
    */
   public final String getName() {
      return (String)this.getProps().get(PropKeys.KEY_TEXT);
   }

   public final Boolean getStarted() {
      return (Boolean)this.getProps().get(PropKeys.KEY_FILL);
   }

   public final Integer getStateColor() {
      return (Integer)this.getProps().get(PropKeys.KEY_STATE_COLOR);
   }

   public final String getStateText() {
      return (String)this.getProps().get(PropKeys.KEY_STATE_TEXT);
   }

   public final Duration getTime() {
      return (Duration)this.getProps().get(PropKeys.KEY_TIME);
   }

   public final Boolean getTimeDynamic() {
      return (Boolean)this.getProps().get(PropKeys.KEY_TIME_DYNAMIC);
   }

   public final TimeFormat getTimeFormat() {
      return (TimeFormat)this.getProps().get(PropKeys.KEY_TIME_FORMAT);
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // Each binder gets the full bounds from (0,0) to the current width and height, so they
      // overlap rather than sit side by side.
      int width = this.getWidth();
      int height = this.getHeight();
      this.toggleCircle.layout(0, 0, width, height);
      width = this.getWidth();
      height = this.getHeight();
      this.clockTint.layout(0, 0, width, height);
      width = this.getWidth();
      height = this.getHeight();
      this.image.layout(0, 0, width, height);
      width = this.getWidth();
      height = this.getHeight();
      this.progress.layout(0, 0, width, height);
      width = this.getWidth();
      height = this.getHeight();
      this.separator.layout(0, 0, width, height);
      width = this.getWidth();
      height = this.getHeight();
      this.label.layout(0, 0, width, height);
      width = this.getWidth();
      height = this.getHeight();
      this.timeText.layout(0, 0, width, height);
      width = this.getWidth();
      height = this.getHeight();
      this.actionIcon.layout(0, 0, width, height);
   }

   public final void setColor(ArgbColor color) {
      this.getProps().set(PropKeys.KEY_TIMER, color);
   }

   public final void setIcon(Resource icon) {
      this.getProps().set(PropKeys.KEY_ICON, icon);
      // Keeps KEY_WITH_ICON in step with KEY_ICON: true for any non-null icon, false for null.
      this.getProps().set(PropKeys.KEY_WITH_ICON, icon != null);
   }

   public final void setMarkText(String markText) {
      this.getProps().set(PropKeys.KEY_LABEL, markText);
   }

   public final void setName(String name) {
      this.getProps().set(PropKeys.KEY_TEXT, name);
      Props props = this.getProps();
      int key = PropKeys.KEY_WITH_NAME;
      CharSequence trimmed;
      boolean blank;
      // KEY_WITH_NAME is true only for a non-null name whose trimmed text is non-empty: null, ""
      // and "   " give false, while " a " gives true.
      if (name != null && (trimmed = StringUtils.trim(name)) != null && trimmed.length() != 0) {
         blank = false;
      } else {
         blank = true;
      }

      props.set(key, !blank);
   }

   public final void setStarted(Boolean started) {
      this.getProps().set(PropKeys.KEY_FILL, started);
   }

   public final void setStateColor(Integer stateColor) {
      this.getProps().set(PropKeys.KEY_STATE_COLOR, stateColor);
   }

   public final void setStateText(String stateText) {
      this.getProps().set(PropKeys.KEY_STATE_TEXT, stateText);
   }

   public final void setTime(Duration time) {
      this.getProps().set(PropKeys.KEY_TIME, time);
   }

   public final void setTimeDynamic(Boolean timeDynamic) {
      this.getProps().set(PropKeys.KEY_TIME_DYNAMIC, timeDynamic);
   }

   public final void setTimeFormat(TimeFormat timeFormat) {
      this.getProps().set(PropKeys.KEY_TIME_FORMAT, timeFormat);
   }
}
