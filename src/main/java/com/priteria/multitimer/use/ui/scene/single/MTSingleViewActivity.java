/*
 * Full-screen view of a single board opened from an intent. onCreate resolves the board id, binds
 * the board to the instrument view and sets up two screen controllers, which onPause and onResume
 * then pause and resume. menuHelper is attached between onStart and onStop and prepares the cancel
 * menu item, while the edit item opens the instrument editor for the board shown.
 */
package com.priteria.multitimer.use.ui.scene.single;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.IntentCompat;

import common.BaseActivity;
import common.CancelActionHelper;
import common.MenuDecorator;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.insteditor.MTInstrumentEditorActivity;

import control.ControlPanelView;

import helpers.InstrumentPrefs;

import instrument.InstrumentViewListener;

import links.ObjectLinkProvider;

import model.Board;
import model.BoardParcel;

import screen.KeepScreenController;
import screen.ScreenBurnController;

public final class MTSingleViewActivity extends BaseActivity implements InstrumentViewListener {
    /**
     * Drives the cancel_action menu item; its attach and detach calls are paired with onStart and
     * onStop.
     */
    public final CancelActionHelper menuHelper = new CancelActionHelper();

    public boolean stopped;

    public MTInstrumentView instrumentView;
    public FrameLayout controlView;
    public KeepScreenController keepScreenController;
    public ScreenBurnController screenBurnController;
    /**
     * When set, it gets each key press before the activity's default handling.
     */
    public ControlPanelView keyTarget;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_single_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        enableBackNavigation();

        setTitle("");

        // The board id comes from the string extra y2j7, or otherwise from the id of a BoardParcel
        // extra b7qf.
        String boardId = null;
        Intent intent = getIntent();
        if (intent != null) {
            boardId = intent.getStringExtra("y2j7");
        }
        if (boardId == null && intent != null) {
            BoardParcel link = IntentCompat.getParcelableExtra(intent, "b7qf", BoardParcel.class);
            String id = link != null ? link.id : null;
            BoardParcel copy = id != null ? new BoardParcel(id) : null;
            boardId = copy != null ? copy.id : null;
        }
        // Without an id the activity closes; the controllers then stay null, which is why onPause
        // and onResume check them.
        if (boardId == null) {
            finish();
            return;
        }

        Board board = new Board(boardId);

        View instrumentView = findViewById(R.id.instrument_view);
        this.instrumentView = (MTInstrumentView) instrumentView;
        this.instrumentView.setEnabledTouchActions(true);
        this.instrumentView.listeners.add(this);

        View controlView = findViewById(R.id.control_view);
        this.controlView = (FrameLayout) controlView;

        // The window and the board's keep-screen-on preference are assigned before update() runs.
        keepScreenController = new KeepScreenController(this);
        keepScreenController.window = getWindow();
        keepScreenController.keepScreenOn = InstrumentPrefs.keepScreenOn(board);
        keepScreenController.update();

        // The burn controller works on the instrument view with a maximum offset of 20.
        screenBurnController = new ScreenBurnController(this);
        screenBurnController.view = this.instrumentView;
        screenBurnController.maxOffset = 20;

        // The board is handed to the view last, after touch actions, the listener and both
        // controllers are in place.
        this.instrumentView.setInstrument(board);
    }

    @Override
    public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.single_options, menu);
        MenuDecorator.decorate(this, menu);
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key; otherwise the default handling runs.
        if (keyTarget != null && keyTarget.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.edit) {
            // The editor receives, under extra f6ax, the id of the board currently linked to the
            // instrument view; the id is null when no board is linked.
            Intent intent = new Intent(MTSingleViewActivity.this, MTInstrumentEditorActivity.class);
            ObjectLinkProvider provider = instrumentView;
            Board instrument = provider.getObjectLink();
            String boardId = instrument != null ? instrument.id : null;
            intent.putExtra("f6ax", boardId);
            startActivity(intent);
        } else if (id == R.id.cancel_action) {
            CancelActionHelper.cancel(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (keepScreenController != null) {
            keepScreenController.pause();
        }

        if (screenBurnController != null) {
            screenBurnController.pause();
        }
    }

    /**
     * menuHelper sets up the cancel item each time the menu is prepared; returning true keeps the
     * menu shown.
     */
    @Override
    public final boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem cancelAction = menu.findItem(R.id.cancel_action);
        menuHelper.prepare(this, cancelAction);

        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (keepScreenController != null) {
            keepScreenController.resume();
        }

        if (screenBurnController != null) {
            screenBurnController.resume();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        menuHelper.attach(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        menuHelper.detach(this);
    }

}
