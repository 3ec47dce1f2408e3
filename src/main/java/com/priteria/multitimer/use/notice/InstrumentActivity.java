/*
 * Shows one record in an instrument view on a lock-screen activity, and schedules a close task to
 * run one minute after each resume. onCreate binds the view and two buttons. onResume loads the
 * record id from the intent and posts the task on a lazily created Handler, and onPause removes
 * it. Each return to the foreground therefore restarts the full one-minute countdown.
 */
package com.priteria.multitimer.use.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.d_2;
import androidx.appcompat.widget.AppCompatButton;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;

import app.dispatch2.LambdaProvider;

import app.duration.Duration;

import compat.ActionFactory;

import records.RecordId;
import records.RecordRef;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.ui.LockScreenActivity;
import app.ui.NoticeClickListener;

import util.Checks;

import lazy.LazyValue;

public final class InstrumentActivity extends LockScreenActivity {

    /** The code of the close task (d_2) that onResume posts. */
    public static final int FINISH_MESSAGE = 21;

    /**
     * Delay before the close task runs; the constructor fixes it at one minute, and onResume reads
     * it in milliseconds (60000).
     */
    public final Duration duration;
    public MTInstrumentView mInstrumentView;
    /**
     * Task posted by the latest onResume, kept so that onPause can cancel that exact instance.
     */
    public d_2 mCloseTask;

    public final LazyValue mHandler = Checks.lazy(
        new LambdaProvider(16, this)
    );

    public d_2 getCloseTask() {
        return mCloseTask;
    }

    public LazyValue getHandler() {
        return mHandler;
    }

    public InstrumentActivity() {
        new Date();
        Duration value = new Duration(1, TimeUnit.MINUTES);
        duration = value;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_notice_instrument_activity);

        View findViewById = findViewById(R.id.instrument_view);
        MTInstrumentView mTInstrumentView = (MTInstrumentView) findViewById;
        mInstrumentView = mTInstrumentView;
        mTInstrumentView.setEnabledTouchActions(true);

        AppCompatButton appButton = (AppCompatButton) findViewById(R.id.app_button);
        // The two buttons share one listener type and differ only by action code: 0 for the app
        // button and 1 for the close button.
        final int openAction = 0;
        appButton.setOnClickListener(new NoticeClickListener(this, openAction));

        final int closeAction = 1;
        AppCompatButton close = (AppCompatButton) findViewById(R.id.close_button);
        close.setOnClickListener(new NoticeClickListener(this, closeAction));
    }

    @Override
    public final void onPause() {
        super.onPause();
        d_2 mCloseTask = this.mCloseTask;
        // Null before the first onResume, when nothing has been posted yet.
        if (mCloseTask != null) {
            ((Handler) mHandler.getValue()).removeCallbacks(mCloseTask);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = getIntent();
        RecordId recordId = (RecordId) ActionFactory.getExtra(intent, "z4pm", RecordId.class);
        // Without an extra under this key, the view keeps whatever instrument it already had.
        if (recordId != null) {
            MTInstrumentView instrumentView = mInstrumentView;
            instrumentView.setInstrument(
                new RecordRef(recordId)
            );
        }
        new Date();
        d_2 closeTask = new d_2(21, this);
        mCloseTask = closeTask;
        ((Handler) mHandler.getValue()).postDelayed(closeTask, duration.toLong(TimeUnit.MILLISECONDS));
    }
}
