/*
 * Edits a TimeValue through three property views: duration, display format and repeat switch. The
 * starting value comes from the saved instance state if present, otherwise from the launching
 * intent, both under the same key. Choosing a format changes which time units the duration editor
 * offers. On back, the edited value is returned to the caller only if it differs from the one it
 * was launched with.
 */
package com.priteria.multitimer.use.ui.instrument.countdown;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import util.Checks;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.instrument.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.instrument.base.props.EditDurationPropertyView;
import com.priteria.multitimer.use.ui.instrument.base.props.SwitchPropertyView;

import countdown.TimeValue;
import countdown.ValueDecorator;

import app.duration.Duration;

import listeners.ExpandClickListener;

import property.PropertyView;

import time.TimeFormat;
import time.TimeUnit;

public final class TimeValueActivity extends BaseActivity implements PropertyView.OnValueChangeListener {

  public EditDurationPropertyView mDurationView;
  public CustomPropertyView<TimeFormat> mTimeFormatView;
  public SwitchPropertyView mRepeatsView;

  public TimeValueActivity() {
  }

  @Override
  public void onBackPressed() {
    TimeValue readValue = readValue();
    // When the value is unchanged, no result is set, so the caller receives the default canceled
    // result.
    if (!Checks.areEqual(readValue, (TimeValue) getIntent().getParcelableExtra("fvu9"))) {
      Intent intent = new Intent();
      intent.putExtra("fvu9", readValue);
      // -1 is Activity.RESULT_OK.
      setResult(-1, intent);
    }
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_editor_time_activity);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    setDisplayHomeAsUpEnabled(true);
    setTitle(R.string.gd2l);

    View durationItem = findViewById(R.id.duration_view);
    this.mDurationView = (EditDurationPropertyView) durationItem;
    this.mDurationView.setOnValueChangeListener(this);
    View formatItem = findViewById(R.id.format_view);
    this.mTimeFormatView = (CustomPropertyView) formatItem;
    // The format view gets a default value before any stored value is loaded, so it is not left
    // empty when neither the saved state nor the intent carries a value.
    this.mTimeFormatView.setValue(TimeFormat.DAY_HOUR_MIN_SEC, false);
    this.mTimeFormatView.setDecorator(new ValueDecorator(this));
    this.mTimeFormatView.setOnValueChangeListener(this);
    this.mTimeFormatView.setOnClickListener(new ExpandClickListener(this));
    View repeatsItem = findViewById(R.id.repeats_view);
    this.mRepeatsView = (SwitchPropertyView) repeatsItem;
    this.mRepeatsView.setOnValueChangeListener(this);
    // The saved state wins over the intent, so edits made before the activity was recreated are
    // not lost.
    TimeValue value = savedInstanceState == null ? null : (TimeValue) savedInstanceState.getParcelable("fvu9");
    if (value == null) {
      value = (TimeValue) getIntent().getParcelableExtra("fvu9");
    }
    if (value != null) {
      this.mDurationView.setValue(value.duration, false);
      this.mTimeFormatView.setValue(value.format, false);
      this.mRepeatsView.setSwitchValue(value.repeats, true);
      // The duration units are set explicitly here because the loaded format is set with its
      // change flag false.
      updateUnits(value.format);
    }
  }

  @Override
  public void onValueChanged(View view, Object value) {
    // Only a change from the format view affects the units; duration and repeat changes need no
    // other update.
    if (Checks.areEqual(view, this.mTimeFormatView)) {
      updateUnits(this.mTimeFormatView.getValue());
    }
  }

  public final void updateUnits(TimeFormat format) {
    EditDurationPropertyView editDurationPropertyView = this.mDurationView;
    TimeUnit[] timeUnitArr = null;
    if (format != null) {
      timeUnitArr = format.getUnits();
    }
    // A null format, or a format with no units, yields an empty array, so setUnits never receives
    // null.
    if (timeUnitArr == null) {
      timeUnitArr = new TimeUnit[0];
    }
    editDurationPropertyView.setUnits(timeUnitArr);
  }

  /**
   * Builds a new TimeValue from the current state of all three views. It is used both for the
   * back-press comparison and for saving state.
   */
  public final TimeValue readValue() {
    Duration duration = this.mDurationView.getValue();
    TimeFormat timeFormat = this.mTimeFormatView.getValue();
    boolean repeats = this.mRepeatsView.getValue();
    return new TimeValue(duration, timeFormat, repeats);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // This is the same key that onCreate reads first, so a recreated activity reloads the
    // in-progress edit.
    outState.putParcelable("fvu9", readValue());
  }
}
