/*
 * Edits one interval entry: its color, name, duration, alarm and repeat count. onCreate binds the
 * five property views, registers this activity as their change listener, loads starting values and
 * a time format from the launching intent, and tints the name text to match the color. Each edit
 * reaches onValueChanged, which sets the changed flag and, for the color view only, re-tints the
 * name. On back press, a changed entry is returned with RESULT_OK. It carries the duration, color,
 * name, repeats and alarm parcel under the keys they were read from, plus the alarm's duration in
 * milliseconds under a key that onCreate does not read. An unchanged entry sets no result.
 */
package com.priteria.multitimer.use.ui.instrument.interval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import b7.ColorItem;

import bb.ContextImageCache;
import bb.ImageCache;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.instrument.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.instrument.base.props.EditDurationPropertyView;
import com.priteria.multitimer.use.ui.instrument.base.props.MTAlarmPropertyView;
import com.priteria.multitimer.use.ui.instrument.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.instrument.base.props.MTNamePropertyView;

import d.ResultLauncher;

import e.StartActivityContract;

import la.PropertyListeners;
import la.PropertyView;

import m1.ResultCallback;

import o3.Checks;

import q8.BaseActivity;

import qa.ClickListener;
import qa.Decorators;

import u6.Duration;

import u7.TimeFormat;

import w6.AlarmParcel;
import w6.AlarmValue;

public final class MTIntervalTimerEntryActivity extends BaseActivity implements PropertyListeners.ValueChangeListener {
  public static final int NO_FLAGS;

  public MTColorPropertyView colorView;
  
  public MTNamePropertyView nameView;
  
  public EditDurationPropertyView durationView;
  
  public MTAlarmPropertyView alarmView;
  
  /**
   * Holds the repeat count as an Integer. It starts at 1 when the intent has no repeats extra.
   */
  public CustomPropertyView<Integer> repeatsView;
  
  /**
   * Set by onValueChanged and never cleared. onBackPressed returns a result only while it is true.
   */
  public boolean changed;
  
  /**
   * Registered in the constructor, as registerForActivityResult must be called before the activity
   * starts. Results go to a ResultCallback holding this activity.
   */
  public final ResultLauncher<Intent> resultLauncher;
  
  static {
    NO_FLAGS = 0;
  }

  public MTIntervalTimerEntryActivity() {
    TimeFormat.Companion companion = TimeFormat.COMPANION;
    TimeFormat.Companion formatCompanion = TimeFormat.COMPANION;
    TimeFormat defaultFormat = TimeFormat.DAY_HOUR_MIN_SEC;
    resultLauncher = registerForActivityResult(new StartActivityContract(), new ResultCallback(this));
  }
  
  /**
   * Gets the text color for the given color item from the shared ImageCache and applies it to the
   * name view. It needs nameView bound; both callers shown run after onCreate has bound it.
   */
  public final void updateNameColor(ColorItem color) {
    int id = ImageCache.ID;
    Checks.checkParameter(this, "context");
    Checks.checkParameter(this, "context");
    // shared instance, created on first use
    ImageCache cache = ImageCache.Companion.instance;
    // With no shared cache yet, a ContextImageCache is built from this activity so the lookup
    // below has a cache to use.
    if (cache == null) {
      cache = new ContextImageCache(this);
    }
    // The new cache is stored only if the shared slot is still empty, so the first cache created
    // is the one later calls reuse.
    if (ImageCache.Companion.instance == null) {
      ImageCache.Companion.instance = cache;
    }
    int textColor = cache.textColorFor(color);
    MTNamePropertyView nameView = this.nameView;
    if (nameView == null) {
      Checks.throwUninitialized("mNameView");
      throw null;
    }
    nameView.setTextColor(textColor);
  }
  
  @Override
  public void onBackPressed() {
    if (this.changed) {
      Intent intent = new Intent();
      EditDurationPropertyView durationView = this.durationView;
      // Used as the extra's value when the alarm view reports no duration.
      Long noDuration = null;
      if (durationView == null) {
        Checks.throwUninitialized("mDurationView");
        throw null;
      }
      // Written under the key onCreate reads the duration from, so the caller gets the edited
      // value back under the key it sent.
      intent.putExtra("p1ax", durationView.getValue().duration);
      MTColorPropertyView colorView = this.colorView;
      if (colorView == null) {
        Checks.throwUninitialized("mColorView");
        throw null;
      }
      // The color is stored as the plain value of its ColorItem, matching the int that onCreate
      // wraps back into a ColorItem.
      intent.putExtra("hsd7", colorView.getValue().value);
      MTNamePropertyView nameView = this.nameView;
      if (nameView == null) {
        Checks.throwUninitialized("mNameView");
        throw null;
      }
      intent.putExtra("hy2x", nameView.getValue());
      CustomPropertyView<Integer> repeatsView = this.repeatsView;
      if (repeatsView == null) {
        Checks.throwUninitialized("mRepeatsView");
        throw null;
      }
      // The repeats value is unboxed through Number into an int extra, matching the getIntExtra
      // read in onCreate.
      intent.putExtra("fpt9", ((Number) repeatsView.getValue()).intValue());
      MTAlarmPropertyView alarmView = this.alarmView;
      if (alarmView == null) {
        Checks.throwUninitialized("mAlarmView");
        throw null;
      }
      AlarmValue alarmValue = alarmView.getValue();
      // A missing alarm still writes the key, holding a null parcel.
      intent.putExtra("i9br", alarmValue == null ? null : alarmValue.parcel);
      MTAlarmPropertyView alarmDurationView = this.alarmView;
      if (alarmDurationView == null) {
        Checks.throwUninitialized("mAlarmView");
        throw null;
      }
      Duration duration = alarmDurationView.getDuration();
      // The alarm's duration is stored as a boxed Long of toMillis. With no duration, the stored
      // value is the null Long.
      intent.putExtra("hrm8", duration != null ? Long.valueOf(duration.toMillis()) : noDuration);
      // -1 is RESULT_OK. Skipping this branch leaves the caller with the default RESULT_CANCELED.
      setResult(-1, intent);
    }
    // default back navigation
    x.a();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_editor_interval_entry_activity);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    setHomeButtonEnabled(true);
    setTitle(R.string.txa1);
    View colorFound = findViewById(R.id.color_view);
    Checks.checkValue(colorFound, "findViewById(R.id.color_view)");
    this.colorView = (MTColorPropertyView) colorFound;
    this.colorView.setOnValueChangeListener(this);
    View nameFound = findViewById(R.id.name_view);
    Checks.checkValue(nameFound, "findViewById(R.id.name_view)");
    this.nameView = (MTNamePropertyView) nameFound;
    this.nameView.setOnValueChangeListener(this);
    View durationFound = findViewById(R.id.duration_view);
    Checks.checkValue(durationFound, "findViewById(R.id.duration_view)");
    this.durationView = (EditDurationPropertyView) durationFound;
    this.durationView.setOnValueChangeListener(this);
    View alarmFound = findViewById(R.id.alarm_view);
    Checks.checkValue(alarmFound, "findViewById(R.id.alarm_view)");
    this.alarmView = (MTAlarmPropertyView) alarmFound;
    this.alarmView.setOnValueChangeListener(this);
    FrameLayout alarmLayout = this.alarmView;
    if (alarmLayout == null) {
      Checks.throwUninitialized("mAlarmView");
      throw null;
    }
    // The alarm row and the repeats row share ClickListener. This one is built with 0 and the
    // repeats one with 1.
    alarmLayout.setOnClickListener(new ClickListener(this, 0));
    View repeatsFound = findViewById(R.id.repeats_view);
    Checks.checkValue(repeatsFound, "findViewById(R.id.repeats_view)");
    this.repeatsView = (CustomPropertyView) repeatsFound;
    // The repeats view is given the REPEATS decorator before its listeners and value are set.
    this.repeatsView.setDecorator(Decorators.REPEATS);
    PropertyView repeatsProperty = this.repeatsView;
    if (repeatsProperty == null) {
      Checks.throwUninitialized("mRepeatsView");
      throw null;
    }
    repeatsProperty.setOnValueChangeListener(this);
    FrameLayout repeatsLayout = this.repeatsView;
    if (repeatsLayout == null) {
      Checks.throwUninitialized("mRepeatsView");
      throw null;
    }
    repeatsLayout.setOnClickListener(new ClickListener(this, 1));
    Intent intent = getIntent();
    Checks.checkValue(intent, "intent");
    // A format string in the intent is parsed. Without one, the format stays null and
    // DAY_HOUR_MIN_SEC is chosen below.
    String stringExtra = intent.getStringExtra("y3rc");
    TimeFormat timeFormat;
    if (stringExtra == null) {
      timeFormat = null;
    } else {
      timeFormat = TimeFormat.COMPANION.parse(stringExtra);
    }
    // A missing duration extra reads as 0, which gives a zero duration.
    Duration duration = new Duration(intent.getLongExtra("p1ax", 0L));
    // A missing color extra becomes a ColorItem built from 0.
    ColorItem colorItem = new ColorItem(intent.getIntExtra("hsd7", 0));
    String text = intent.getStringExtra("hy2x");
    // A missing name becomes an empty string, so the name view is never given null.
    if (text == null) {
      text = "";
    }
    // A missing repeats extra defaults to 1, not 0.
    int repeats = intent.getIntExtra("fpt9", 1);
    AlarmParcel alarmParcel = (AlarmParcel) intent.getParcelableExtra("i9br");
    // A missing alarm parcel becomes a null AlarmValue.
    AlarmValue alarmValue = alarmParcel == null ? null : new AlarmValue<>(alarmParcel);
    if (timeFormat == null) {
      TimeFormat.Companion companion = TimeFormat.COMPANION;
      TimeFormat.Companion formatCompanion = TimeFormat.COMPANION;
      timeFormat = TimeFormat.DAY_HOUR_MIN_SEC;
    }
    EditDurationPropertyView unitsView = this.durationView;
    if (unitsView == null) {
      Checks.throwUninitialized("mDurationView");
      throw null;
    }
    // The duration editor's units come from the parsed format, or from DAY_HOUR_MIN_SEC when none
    // was passed.
    unitsView.setUnits(timeFormat.getUnits());
    EditDurationPropertyView durationValueView = this.durationView;
    if (durationValueView == null) {
      Checks.throwUninitialized("mDurationView");
      throw null;
    }
    durationValueView.setValue(duration, false);
    MTColorPropertyView colorPropertyView = this.colorView;
    if (colorPropertyView == null) {
      Checks.throwUninitialized("mColorView");
      throw null;
    }
    colorPropertyView.setValue(colorItem, false);
    MTNamePropertyView namePropertyView = this.nameView;
    if (namePropertyView == null) {
      Checks.throwUninitialized("mNameView");
      throw null;
    }
    namePropertyView.setValue(text, false);
    CustomPropertyView<Integer> repeatsPropertyView = this.repeatsView;
    if (repeatsPropertyView == null) {
      Checks.throwUninitialized("mRepeatsView");
      throw null;
    }
    repeatsPropertyView.setValue(repeats, false);
    MTAlarmPropertyView alarmPropertyView = this.alarmView;
    if (alarmPropertyView == null) {
      Checks.throwUninitialized("mAlarmView");
      throw null;
    }
    alarmPropertyView.setValue(alarmValue, false);
    // Tints the name to the loaded color once every view is filled. Later color edits reach
    // updateNameColor through onValueChanged.
    updateNameColor(colorItem);
  }
  
  @Override
  public void onValueChanged(View view, Object value) {
    Checks.checkParameter(view, "view");
    this.changed = true;
    MTColorPropertyView colorView = this.colorView;
    if (colorView == null) {
      Checks.throwUninitialized("mColorView");
      throw null;
    }
    // Only an edit whose sender equals the bound color view re-tints the name. Edits from other
    // views just set the flag.
    if (Checks.areEqual(view, colorView)) {
      MTColorPropertyView changedColorView = this.colorView;
      if (changedColorView == null) {
        Checks.throwUninitialized("mColorView");
        throw null;
      }
      // The color is read back from the color view rather than taken from the value argument.
      updateNameColor(changedColorView.getValue());
    }
  }
}
