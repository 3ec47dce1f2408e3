/*
 * Screen for editing one count-up notice: its duration, sound, vibration and repeat rules, each
 * bound to a property view. The constructor registers two result launchers. onCreate makes this
 * activity the listener for every view, picks a time format from the intent, and fills the views
 * from a NoticeState taken from saved state or the intent. onSaveInstanceState writes buildState
 * back under the same key, so an edited notice survives recreation.
 */
package com.priteria.multitimer.use.ui.insteditor.countup;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import editorbase.ValueChangeListener;

import baseui.BaseActivity;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.EditDurationPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTSoundPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SwitchPropertyView;

import result.ActivityResultLauncher;

import contract.ResultContract;

import navigation.NavigationClickListener;

import noticeactions.ClickAction;
import noticeactions.ResultCallback;

import time.TimeFormat;
import time.TimeSpan;

import board.Board;

import compat.Checks;

import repeats.RepeatRules;
import repeats.RepeatValue;

import notices.NoticeState;

import lambdas.ArgBoundLambda;

public final class NoticeActivity extends BaseActivity implements ValueChangeListener {
    public EditDurationPropertyView mDurationView;
    public MTSoundPropertyView mSoundView;
    public SwitchPropertyView mVibrationView;
    public CustomPropertyView mRepeatsView;

    public final ActivityResultLauncher soundPickerLauncher;
    public final ActivityResultLauncher filePickerLauncher;

    /**
     * Registration runs in the constructor, before onCreate. Both launchers are built the same way
     * and differ only in which ResultCallback index, 0 or 1, receives the result.
     */
    public NoticeActivity() {
        ResultContract soundContract = new ResultContract(2);
        soundPickerLauncher = (ActivityResultLauncher) registerForResult(new ResultCallback(this, 0), soundContract);
        ResultContract fileContract = new ResultContract(2);
        filePickerLauncher = (ActivityResultLauncher) registerForResult(new ResultCallback(this, 1), fileContract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_countup_notice_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        configureActionBar();
        getBackPressDispatcher().addCallback(new NavigationClickListener(this, 4));
        setTitle(R.string.l7hu);

        View timeView = findViewById(R.id.time_view);
        mDurationView = (EditDurationPropertyView) timeView;
        mDurationView.setOnValueChangeListener(this);

        View soundView = findViewById(R.id.sound_view);
        mSoundView = (MTSoundPropertyView) soundView;
        mSoundView.setOnValueChangeListener(this);
        mSoundView.setOnClickListener(new ClickAction(this, 0));

        View vibrationView = findViewById(R.id.vibration_view);
        mVibrationView = (SwitchPropertyView) vibrationView;
        mVibrationView.setOnValueChangeListener(this);

        View repeatsView = findViewById(R.id.repeats_view);
        mRepeatsView = (CustomPropertyView) repeatsView;
        // The repeats view gets a decorator lambda bound to this activity. Taps on the repeats
        // view and on the sound view run ClickAction handlers with indexes 1 and 0.
        mRepeatsView.setDecorator(new ArgBoundLambda(25, this));
        mRepeatsView.setOnValueChangeListener(this);
        mRepeatsView.setOnClickListener(new ClickAction(this, 1));

        Bundle arguments = getIntent().getExtras();

        String timeFormatKey;
        TimeFormat format;
        // The format falls back to TimeFormat.DEFAULT when there are no extras, when the "gxp5"
        // key is absent, or when byKey has no entry for that key.
        if (arguments != null && (timeFormatKey = arguments.getString("gxp5")) != null) {
            format = (TimeFormat) TimeFormat.byKey.get(timeFormatKey);
        } else {
            format = null;
        }
        if (format == null) {
            format = TimeFormat.DEFAULT;
        }

        // Saved state takes priority over the launching intent, so a recreated screen shows the
        // user's edits rather than the original input.
        Bundle state = savedInstanceState;
        if (state == null) {
            state = getIntent().getExtras();
        }
        NoticeState noticeState = null;
        if (state != null) {
            noticeState = (NoticeState) Checks.getParcelable(state, "mq4m", NoticeState.class);
        }
        // With no stored notice, editing starts from zero durations, no sound, vibration off and
        // the default repeat rules.
        if (noticeState == null) {
            noticeState = new NoticeState(TimeSpan.ZERO, null, TimeSpan.ZERO,
                    false, RepeatRules.DEFAULT);
        }

        // Units come from the chosen format and are applied before the duration. Every setter here
        // passes false, so filling the views raises no change notifications.
        mDurationView.setUnits(format.getUnits());
        mDurationView.setDuration(noticeState.duration, false);

        mSoundView.setSound(noticeState.sound, false);

        mVibrationView.setChecked(noticeState.vibration, false);

        mRepeatsView.setValue(noticeState.repeats, false);
    }

    @Override
    public final void onValueChanged(View view) {

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mq4m", buildState());
    }

    public final NoticeState buildState() {
        TimeSpan duration = mDurationView.getValue();
        Board sound = mSoundView.getValue();
        TimeSpan durationSound = mSoundView.getDuration();
        // A missing sound duration is stored as TimeSpan.ZERO, matching the default state built in
        // onCreate.
        if (durationSound == null) {
            durationSound = TimeSpan.ZERO;
        }
        boolean vibration = mVibrationView.getValue();
        RepeatValue repeats = (RepeatValue) mRepeatsView.getValue();
        return new NoticeState(duration, sound, durationSound, vibration, repeats);
    }
}
