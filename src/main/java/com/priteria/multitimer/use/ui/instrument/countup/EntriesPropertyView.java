/*
 * Builds one comma-separated summary string from a list of entries, writing each entry's duration
 * with the units of the view's current time format. The format starts as DAY_HOUR_MIN_SEC and can
 * be replaced through the setter. formatDetails reads the field once per entry, so a new format
 * shows on the next formatting.
 */
package com.priteria.multitimer.use.ui.instrument.countup;

import android.content.Context;
import android.util.AttributeSet;

import com.priteria.multitimer.use.ui.instrument.base.props.CustomPropertyView;

import gb.Strings;
import gb.Lists;

import java.util.ArrayList;
import java.util.List;

import k7.Entry;

import o3.Checks;

import u6.Duration;

import u7.DefaultTimeUnits;
import u7.TimeFormat;
import u7.TimeFormatter;
import u7.TimeUnit;

public final class EntriesPropertyView extends CustomPropertyView {
  /**
   * Decides which units each duration is written in. The field is public, so it can hold null even
   * though the setter checks its argument.
   */
  public TimeFormat timeFormat;
  
  public EntriesPropertyView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    TimeFormat.Companion companion = TimeFormat.COMPANION;
    TimeFormat.Companion formatCompanion = TimeFormat.COMPANION;
    timeFormat = TimeFormat.DAY_HOUR_MIN_SEC;
  }
  
  @Override
  public String formatDetails(Object o) {
    // The incoming value is cast to List, so a value of any other type fails here with
    // ClassCastException.
    Iterable entries = (List) o;
    Checks.checkParameter(entries, "value");
    ArrayList<String> texts = new ArrayList<>(Lists.collectionSizeOrDefault(entries, 10));
    for (Entry entry : (Iterable<Entry>) entries) {
      Duration value = entry.duration;
      TimeFormat timeFormat = this.timeFormat;
      Checks.checkParameter(value, "value");
      Context context = getContext();
      Checks.checkValue(context, "context");
      Checks.checkParameter(context, "context");
      TimeFormatter.Companion companion = TimeFormatter.COMPANION;
      TimeUnit[] timeUnits;
      // A null format leaves the units null, which sends this entry to the default units below.
      if (timeFormat == null) {
        timeUnits = null;
      } else {
        timeUnits = timeFormat.getUnits();
      }
      // no format set: fall back to the default units
      if (timeUnits == null) {
        timeUnits = DefaultTimeUnits.DEFAULT;
      }
      texts.add(TimeFormatter.Companion.format$default(companion, context, value, timeUnits, 0, 8));
    }
    // Texts are joined with ", " in list order, so two entries give "<first duration>, <second
    // duration>".
    return Strings.joinToString(texts, ", ", null, null, 0, null, null, 62);
  }
  
  public final TimeFormat getTimeFormat() {
    return timeFormat;
  }
  
  public final void setTimeFormat(TimeFormat value) {
    Checks.checkParameter(value, "value");
    timeFormat = value;
  }
}
