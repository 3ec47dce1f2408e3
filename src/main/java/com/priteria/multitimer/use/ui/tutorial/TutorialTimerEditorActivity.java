/*
 * Opens the timer editor on a sample timer for the tutorial. onCreate sets up the layout and
 * toolbar, then reuses the editor fragment restored in the content view or adds a new one. It then
 * makes sure a timer exists, hands that timer to the fragment as its instrument and asks the
 * fragment to load it. The order matters: the instrument must be assigned before loadTimer runs.
 */
package com.priteria.multitimer.use.ui.tutorial;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.priteria.multitimer.R;

import b6.TimerConfig;
import b6.TimerImpl;
import b7.ColorRepository;
import c4.Helpers;
import f7.IconRepository;
import g7.Timer;
import i7.TimerInstrument;
import k6.MapBuilder;
import na.TimerEditorFragment;
import q8.BaseActivity;
import u6.Duration;

public final class TutorialTimerEditorActivity extends BaseActivity {

    /**
     * Public timer being edited. onCreate builds a sample only while this field is still null, so
     * a value set beforehand is kept.
     */
    public Timer timerInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_editor_activity);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        setDisplayHomeAsUp(true);

        final TimerEditorFragment fragment;
        final FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // The fragment was added without a tag, so on recreation it is found by its container
            // id. The cast assumes that container holds a TimerEditorFragment.
            fragment = (TimerEditorFragment) fm.findFragmentById(R.id.content_view);
        } else {
            fragment = new TimerEditorFragment();
            final FragmentTransaction tr = fm.beginTransaction();
            tr.add(R.id.content_view, fragment, null);
            tr.commit();
        }

        Timer timer = timerInstance;
        if (timer == null) {
            timer = newTimerConfig();
            timerInstance = timer;
        }
        // A timer that is not a TimerInstrument leaves the fragment with a null instrument, and
        // loadTimer is still called.
        final TimerInstrument instrument = timer instanceof TimerInstrument ? (TimerInstrument) timer : null;
        fragment.instrument = instrument;
        fragment.loadTimer();
    }

    // Builds the sample timer shown in the tutorial editor
    private Timer newTimerConfig() {
        final MapBuilder params = new MapBuilder<>(1);
        params.put(TimerInstrument.Keys.STYLE, ColorRepository.Companion.getColor(this, 2));
        params.put(TimerInstrument.Keys.TITLE, getString(R.string.fxb1));
        params.put(TimerInstrument.Keys.ICON, IconRepository.loadIcon(this, R.drawable.icons8_time));
        params.put(TimerInstrument.Keys.FORMAT, Helpers.duration(Duration.Companion, 30));

        // A fresh TimerConfig is built first, and the params map then supplies the style, title,
        // icon and format.
        final TimerImpl timer = new TimerImpl(new TimerConfig());
        timer.setParams(params);
        return timer;
    }
}
