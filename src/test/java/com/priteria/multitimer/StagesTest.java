/*
 * Places interval and pomodoro instruments on the board with settings written straight into a
 * ResourceCache, then moves them through their stages in several ways: by time passing, taps, the
 * instrument popup, the single screen's controls, the status notice and a fired alarm. The board
 * tile's name, color, time, time-dynamic flag and state text are checked after each step.
 * intervalOnBoard and pomodoroWaitingAfterWork build the shared starting states, and singleScreen
 * finds the interval's control panel once its reset button is enabled. The app updates its views
 * through posted and threaded work, so every check after an action waits for its condition instead
 * of asserting at once. The helpers and fields this class uses without defining them (launch, add,
 * tap, passSecond, context and others) come from OnTheBoard.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.priteria.multitimer.module.events.EventsScheduleReceiver;
import com.priteria.multitimer.module.notice.state.ScheduleReceiver;
import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.insteditor.MTInstrumentEditorActivity;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;
import com.priteria.multitimer.use.ui.scene.pro.ProductButton;
import com.priteria.multitimer.use.ui.scene.settings.NotificationsActivity;

import app.board.view.BoardContainerView;
import app.boards.InstrumentView;
import app.dialog.DurationDialogView;
import app.dialogs.InstructionPresets;
import app.duration.Duration;
import app.helpers.AppUtilsKt;
import app.interval.IntervalItemView;
import app.model3.IntervalTimer;
import app.tile.TileView;
import app.tile.TimerView2;
import app.timer5.TimerControlPanel;
import app.timer.editor2.PomodoroEditorFragment;
import app.ui.picker.TextResource;
import app.view.InstrumentCardView;
import app.widget.ClickDispatcher;
import cache.ResourceCache;
import color.ArgbColor;
import color.ColorPalette;
import events.Instance;
import instrument.ui.InstrumentItem;
import instrument.ui.InstrumentsDialogView;
import records.RecordIdHolder;
import timer3.Timer;
import timer3.TimerDefaults;
import ui.instrument.InstrumentControls;
import w1.StandInBillingService;

/**
 * Interval and pomodoro timers move to their next stage when a stage runs out, and by the user's
 * next-stage action; the board view shows the new stage.
 */
@RunWith(RobolectricTestRunner.class)
public class StagesTest extends OnTheBoard {

    /**
     * A stage with only its name, length in seconds and color set; every other field keeps its
     * default.
     */
    private static Timer stage(String name, int seconds, ArgbColor color) {
        Timer stage = new Timer();
        stage.name = name;
        stage.time = new Duration(seconds, TimeUnit.SECONDS);
        stage.color = color;
        return stage;
    }

    /** Two stages, "Warm" and a minute of "Run", set as the interval editor saves them. */
    private TileView intervalOnBoard(int warmSeconds, boolean waitAtStageEnd) throws Exception {
        // The interval tests start through launchPaid, the pomodoro ones through launch.
        launchPaid();
        // The callback gets the picked instrument and applies the two-stage settings to it before
        // the test goes on.
        TimerView2 view = (TimerView2) add(INTERVAL, picked -> {
            ResourceCache settings = new ResourceCache(1);
            // TimerDefaults.second holds the stage list and TimerDefaults.fourth the
            // wait-at-stage-end flag; the wait test sets it true and sees the timer stop between
            // stages.
            settings.put(TimerDefaults.second, Arrays.asList(stage("Warm", warmSeconds, ColorPalette.colorAt(context, 1)),
                    stage("Run", 60, ColorPalette.colorAt(context, 2))));
            settings.put(TimerDefaults.fourth, waitAtStageEnd);
            ((IntervalTimer) picked).applySettings(settings);
        });
        // The tap starts the timer. Stage titles are numbered from 1, so the first stage reads "1.
        // Warm" and carries palette color 1.
        tap(view);
        TileView tile = (TileView) view.content;
        waitUntil(() -> "1. Warm".equals(tile.getName()));
        assertEquals(ColorPalette.colorAt(context, 1), tile.getColor());
        return tile;
    }

    @Test
    public void intervalGoesOnWhenAStageRunsOut() throws Exception {
        // A one-second first stage with no wait, so a single passed second ends it.
        TileView tile = intervalOnBoard(1, false);
        passSecond();
        waitUntil(() -> "2. Run".equals(tile.getName()));
        assertEquals(ColorPalette.colorAt(context, 2), tile.getColor());
        // Run lasts 60 s and has only just begun, so more than 55 s must remain, which leaves a
        // few seconds of slack.
        assertTrue(tile.getTime().compareDuration(new Duration(55, TimeUnit.SECONDS)) > 0);
    }

    @Test
    public void intervalWaitsAtStageEndUntilTheUserGoesOn() throws Exception {
        TileView tile = intervalOnBoard(1, true);
        InstrumentView view = (InstrumentView) tile.getParent();
        passSecond();
        // At the stage end it waits, showing the next stage with its whole time, standing still.
        waitUntil(() -> tile.getStateText() != null);
        assertEquals("2. Run", tile.getName());
        // FALSE from getTimeDynamic means the time is not counting; the next stage shows its full
        // 60 s.
        assertEquals(Boolean.FALSE, tile.getTimeDynamic());
        assertEquals(new Duration(60, TimeUnit.SECONDS), tile.getTime());
        // The popup's "continue" starts the next stage.
        popupAction(view, InstructionPresets.RESUME_ALT);
        waitUntil(() -> tile.getStateText() == null);
        // Once the wait ends, the time counts again and the tile keeps stage 2's color.
        assertEquals(Boolean.TRUE, tile.getTimeDynamic());
        assertEquals(ColorPalette.colorAt(context, 2), tile.getColor());
        passSecond();
        // One more second must bring the stage below its full 60 s.
        assertTrue(tile.getTime().compareDuration(new Duration(60, TimeUnit.SECONDS)) < 0);
    }

    /** The interval timer's single screen; its control panel. */
    private InstrumentControls singleScreen(TileView tile) throws Exception {
        // Looks for the InstrumentControls in the single screen's decor view.
        View single = singleScreen((InstrumentView) tile.getParent()).getWindow().getDecorView();
        // One-element array so the lambda below can store what it finds.
        InstrumentControls[] controls = new InstrumentControls[1];
        // Waits until the panel exists and its reset button is enabled, so the caller's clicks are
        // not lost on controls that are not ready.
        waitUntil(() -> (controls[0] = findChild(single, InstrumentControls.class)) != null
                && controls[0].resetButton.isEnabled());
        return controls[0];
    }

    @Test
    public void singleScreenPlusOneMinuteAddsAMinuteToTheStage() throws Exception {
        TileView tile = intervalOnBoard(60, false);
        InstrumentControls controls = singleScreen(tile);
        ((View) controls.sectionItems.get(0)).performClick();
        waitUntil(() -> tile.getTime().compareDuration(new Duration(100, TimeUnit.SECONDS)) > 0);
        assertEquals("1. Warm", tile.getName());
    }

    @Test
    public void singleScreenStageTitlePicksTheStageToStartFrom() throws Exception {
        TileView tile = intervalOnBoard(60, false);
        InstrumentControls controls = singleScreen(tile);
        // Reset stops the timer; the wait accepts null or FALSE as not running.
        controls.resetButton.performClick();
        waitUntil(() -> !Boolean.TRUE.equals(tile.getTimeDynamic()));
        // The list dismissed without a pick leaves the timer at rest.
        controls.titleLabel.performClick();
        // The stage list opens as a popup window, which the shadow application reports as its
        // latest.
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        list.dismiss();
        settle();
        // With no pick, the title label still reads "INTERVAL" and names no stage.
        assertEquals("INTERVAL", controls.titleLabel.getText().toString());
        controls.titleLabel.performClick();
        list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(list.isShowing());
        // Picks the row whose number field reads "2.", the second stage.
        findChild(list.getContentView(), IntervalItemView.class,
                row -> "2.".equals(((TextView) row.findViewById(R.id.number_field)).getText().toString())).performClick();
        // Picking a row both moves the timer to that stage and starts it.
        waitUntil(() -> "2. Run".equals(tile.getName()) && Boolean.TRUE.equals(tile.getTimeDynamic()));
    }

    @Test
    public void singleScreenStartGoesOnFromAWait() throws Exception {
        TileView tile = intervalOnBoard(1, true);
        passSecond();
        waitUntil(() -> tile.getStateText() != null);
        singleScreen(tile).startButton.performClick();
        waitUntil(() -> tile.getStateText() == null && Boolean.TRUE.equals(tile.getTimeDynamic()));
        assertEquals("2. Run", tile.getName());
    }

    @Test
    public void statusNoticeShowsTheStageItIsInThroughTheLast() throws Exception {
        // Turns on the status notice through the notifications screen's switch before the timer
        // exists.
        Robolectric.buildActivity(NotificationsActivity.class).setup().get().findViewById(R.id.notice_state_switch).performClick();
        TileView tile = intervalOnBoard(60, false);
        // The notice is posted under tag "mn5d;" plus the record id's raw value, with id 0.
        String tag = "mn5d;" + ((Instance) ((InstrumentView) tile.getParent()).getInstrument()).getRecordId().rawValue;
        NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(notices).getNotification(tag, 0) != null
                && shadowOf(notices).getNotification(tag, 0).extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("Warm"));
        // The next button moves the timer to Run, the last stage.
        singleScreen(tile).nextButton.performClick();
        waitUntil(() -> shadowOf(notices).getNotification(tag, 0).extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("Run"));
        // The last stage, a minute: the notice is next laid out when the run ends.
        long end = System.currentTimeMillis() + 60000;
        // The ScheduleReceiver alarm must be set within 3 s of the end of the last stage.
        waitUntil(() -> Math.abs(alarmFor(context, ScheduleReceiver.class).getTriggerAtMs() - end) < 3000);
    }

    @Test
    public void singleScreenNextButtonStartsTheNextStage() throws Exception {
        // The first stage is shorter than the minute added below.
        TileView tile = intervalOnBoard(30, false);
        // Held in an array so the lambda below can read it.
        InstrumentControls[] controls = {singleScreen(tile)};
        controls[0].nextButton.performClick();
        waitUntil(() -> "2. Run".equals(tile.getName()));
        assertEquals(ColorPalette.colorAt(context, 2), tile.getColor());
        // The single screen's title follows the stage, for example "2. Run".
        waitUntil(() -> controls[0].titleLabel.getText().toString().startsWith("2. Run"));
        // "+1m" adds a minute to the stage it is in: a minute from its end, now two.
        popupAction((InstrumentView) tile.getParent(), () -> app.tile.TimerActions.emptyList.get(0));
        // Run had under 60 s left; one added minute lifts it above 100 s.
        waitUntil(() -> tile.getTime().compareDuration(new Duration(100, TimeUnit.SECONDS)) > 0);
        assertEquals("2. Run", tile.getName());
    }

    /** A pomodoro with a one-second work stage, started, waiting after its work. */
    private InstrumentCardView pomodoroWaitingAfterWork() throws Exception {
        // Launches the board and adds a pomodoro with a one-second work stage.
        launch();
        InstrumentCardView view = (InstrumentCardView) add(POMODORO, picked -> {
            // A one-second work stage, as the pomodoro editor saves it.
            ResourceCache settings = new ResourceCache(1);
            settings.put(timer4.TimerDefaults.IDLE_STATE, new Duration(1, TimeUnit.SECONDS));
            ((app.timer2.TimerController) picked).bind(settings);
        });
        app.timer6.TimerView content = (app.timer6.TimerView) view.content;
        tap(view);
        // The tap starts the pomodoro; while work runs, there is no state text.
        waitUntil(() -> Boolean.TRUE.equals(content.getStarted()));
        assertNull(content.getStateText());
        passSecond();
        // After one passed second the work stage has ended, and the card shows "WAIT".
        waitUntil(() -> "WAIT".equals(content.getStateText()));
        return view;
    }

    /** The break runs: five minutes to go. */
    private static void breakRuns(InstrumentCardView view) throws Exception {
        app.timer6.TimerView content = (app.timer6.TimerView) view.content;
        waitUntil(() -> content.getStateText() == null);
        // A five-minute break that has just begun shows more than 4 minutes and at most 5.
        assertTrue(content.getTime().compareDuration(new Duration(4, TimeUnit.MINUTES)) > 0);
        assertTrue(content.getTime().compareDuration(new Duration(5, TimeUnit.MINUTES)) <= 0);
    }

    @Test
    public void pomodoroWaitsAfterWorkAndATapStartsTheBreak() throws Exception {
        InstrumentCardView view = pomodoroWaitingAfterWork();
        tap(view);
        breakRuns(view);
    }

    @Test
    public void pomodoroWorkEndNoticeNamesTheBreakAndItsNextStartsIt() throws Exception {
        InstrumentCardView view = pomodoroWaitingAfterWork();
        // The app goes to the background; the work end's alarm fires.
        controller.pause().stop();
        // Fires the EventsScheduleReceiver alarm by broadcasting the intent its pending intent
        // holds.
        context.sendBroadcast(sent(alarmFor(context, EventsScheduleReceiver.class).operation));
        NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(notices).size() > 0);
        // The first posted notice is taken as the work-end notice.
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertTrue(notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Break for "));
        // The notice's second action is the one whose intent action ends in ";ki8v"; broadcasting
        // it starts the break.
        Intent next = sent(notice.actions[1].actionIntent);
        assertTrue(next.getAction().endsWith(";ki8v"));
        context.sendBroadcast(next);
        breakRuns(view);
    }

    @Test
    public void pomodoroSingleScreenStartGoesOnFromAWait() throws Exception {
        InstrumentCardView view = pomodoroWaitingAfterWork();
        // The pomodoro's single screen is searched for its TimerControlPanel, whose start icon
        // ends the wait.
        View single = singleScreen(view).getWindow().getDecorView();
        waitUntil(() -> findChild(single, TimerControlPanel.class) != null);
        findChild(single, TimerControlPanel.class).startIcon.performClick();
        breakRuns(view);
    }

    @Test
    public void pomodoroEditorKeepsWorkTimeWhenDigitsHaveNoUnit() throws Exception {
        launch();
        InstrumentView view = add(POMODORO, picked -> { });
        popupAction(view, InstructionPresets.EDIT);
        // Skips intents for other started activities until the editor's intent comes up.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (!MTInstrumentEditorActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        MTInstrumentEditorActivity editor = Robolectric.buildActivity(MTInstrumentEditorActivity.class, intent).setup().get();
        // The editor fragment and its view appear later, so the test waits for both.
        waitUntil(() -> editor.editorFragment != null && editor.editorFragment.getView() != null);
        PomodoroEditorFragment fragment = (PomodoroEditorFragment) editor.editorFragment;
        // Work time before the edit, used to compare after the dialog closes.
        Duration before = fragment.workTimeView.getValue();
        fragment.workTimeView.performClick();
        // The duration dialog opened by the click is the latest dialog; its DurationDialogView
        // holds the digit picker.
        DurationDialogView time = findChild(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DurationDialogView.class);
        // "45" and Done, with no unit key: the picker holds no finished time.
        time.picker.findViewById(R.id.button_4).performClick();
        time.picker.findViewById(R.id.button_5).performClick();
        time.findViewById(R.id.done_button).performClick();
        // Runs any posted work from Done before the value is read.
        ShadowLooper.idleMainLooper();
        // Digits with no unit leave the work time unchanged.
        assertEquals(before, fragment.workTimeView.getValue());
    }
}
