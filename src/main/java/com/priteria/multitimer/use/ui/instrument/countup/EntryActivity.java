/*
 * Edits one count-up entry: a duration and an optional alarm. onCreate reads a time format string,
 * a duration and an alarm parcel from the launching intent and loads them into two property views.
 * Both views report edits to onValueChanged, which only sets the changed flag. On back press, a
 * changed entry is written back under the same extra keys it was read from and returned with
 * RESULT_OK. An unchanged entry sets no result. The result launcher is registered in the
 * constructor, because AndroidX requires registerForActivityResult to be called before the
 * activity is started.
 */
package com.priteria.multitimer.use.ui.instrument.countup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.instrument.base.props.EditDurationPropertyView;
import com.priteria.multitimer.use.ui.instrument.base.props.MTAlarmPropertyView;

import d.ResultLauncher;

import e.StartActivityContract;

import la.PropertyListeners;

import m1.ResultCallback;

import o3.Checks;

import q8.BaseActivity;

import t8.AlarmClickListener;

import u6.Duration;

import u7.TimeFormat;

import w6.AlarmParcel;
import w6.AlarmValue;

public final class EntryActivity extends BaseActivity implements PropertyListeners.ValueChangeListener {
  public static final int NO_FLAGS;

  public EditDurationPropertyView durationView;

  public MTAlarmPropertyView alarmView;

  /**
   * Set to true by onValueChanged on any edit from either view and never reset. onBackPressed
   * builds a result only while it is true.
   */
  public boolean changed;
  
  /**
   * Results of activities started through this launcher go to a ResultCallback that holds this
   * activity.
   */
  public final ResultLauncher<Intent> resultLauncher;

  static {
    NO_FLAGS = 0;
  }

  public EntryActivity() {
    TimeFormat.Companion companion = TimeFormat.COMPANION;
    TimeFormat.Companion formatCompanion = TimeFormat.COMPANION;
    TimeFormat defaultFormat = TimeFormat.DAY_HOUR_MIN_SEC;
    resultLauncher = registerForActivityResult(new StartActivityContract(), new ResultCallback(this));
  }
  
  @Override
  public void onBackPressed() {
    if (this.changed) {
      Intent intent = new Intent();
      EditDurationPropertyView durationView = this.durationView;
      AlarmParcel noAlarm = null;
      if (durationView == null) {
        Checks.throwUninitialized("mDurationView");
        throw null;
      }
      // The duration goes under the key onCreate reads it from, so the caller reads the edited
      // value with the same key it used to send it.
      intent.putExtra("alo2", durationView.getValue().duration);
      MTAlarmPropertyView alarmView = this.alarmView;
      if (alarmView == null) {
        Checks.throwUninitialized("mAlarmView");
        throw null;
      }
      AlarmValue alarmValue = alarmView.getValue();
      // With no alarm set, the key is still written, holding a null parcel, so the caller finds
      // the key present but empty.
      intent.putExtra("qz6m", alarmValue != null ? alarmValue.parcel : noAlarm);
      // -1 is RESULT_OK. When nothing changed this branch is skipped, so the caller keeps the
      // default RESULT_CANCELED.
      setResult(-1, intent);
    }
    // default back navigation
    x.a();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_countup_entry_activity);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    setHomeButtonEnabled(true);
    setTitle("Alarm");
    View timeView = findViewById(R.id.time_view);
    Checks.checkValue(timeView, "findViewById(R.id.time_view)");
    this.durationView = (EditDurationPropertyView) timeView;
    // Registering this activity as the listener sends every duration edit into onValueChanged, and
    // so into the changed flag.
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
    // Taps on the alarm row go to AlarmClickListener, which is given this activity.
    alarmLayout.setOnClickListener(new AlarmClickListener(this));
    Intent intent = getIntent();
    Checks.checkValue(intent, "intent");
    String stringExtra = intent.getStringExtra("gxp5");
    TimeFormat timeFormat;
    if (stringExtra == null) {
      timeFormat = null;
    } else {
      // A format string in the intent is parsed. A missing string leaves the format null, and the
      // default is applied further down.
      timeFormat = TimeFormat.COMPANION.parse(stringExtra);
    }
    // A missing duration extra reads as 0, so the editor then starts at a zero duration.
    Duration duration = new Duration(intent.getLongExtra("alo2", 0L));
    AlarmParcel alarmParcel = (AlarmParcel) intent.getParcelableExtra("qz6m");
    // A missing alarm parcel becomes a null AlarmValue, and the alarm view is then given null.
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
    // The editor's units come from the parsed format, or from DAY_HOUR_MIN_SEC when the intent
    // carried no format string.
    unitsView.setUnits(timeFormat.getUnits());
    EditDurationPropertyView valueView = this.durationView;
    if (valueView == null) {
      Checks.throwUninitialized("mDurationView");
      throw null;
    }
    valueView.setValue(duration, false);
    MTAlarmPropertyView alarmPropertyView = this.alarmView;
    if (alarmPropertyView == null) {
      Checks.throwUninitialized("mAlarmView");
      throw null;
    }
    alarmPropertyView.setValue(alarmValue, false);
  }
  
  @Override
  public void onValueChanged(View view, Object value) {
    Checks.checkParameter(view, "view");
    // Any change from either view marks the entry as edited. The changed value itself is not
    // inspected.
    this.changed = true;
  }
}
