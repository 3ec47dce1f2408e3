/*
 * Checks notification settings where the app acts on them. Each choice is flipped on a fresh
 * NotificationsActivity, and its effect is then looked for in the shadow NotificationManager or
 * the scheduled alarms. Before every test an @Before method launches MainActivity and waits for
 * its board. Instruments are added from the board menu and started with taps. Alarms are fired by
 * broadcasting their saved intents by hand, and a locked device is simulated through the keyguard
 * shadow. A last test clears purchases on the Developer screen and reads the Pro state back.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.priteria.multitimer.OnTheBoard.alarmFor;
import static com.priteria.multitimer.OnTheBoard.find;
import static com.priteria.multitimer.OnTheBoard.sent;
import static com.priteria.multitimer.OnTheBoard.tap;

import android.app.Dialog;
import android.app.KeyguardManager;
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
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import com.priteria.multitimer.module.events.EventsScheduleReceiver;
import com.priteria.multitimer.module.notice.state.ScheduleReceiver;
import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;
import com.priteria.multitimer.use.ui.scene.pro.ProductButton;
import com.priteria.multitimer.use.ui.scene.settings.DeveloperActivity;
import com.priteria.multitimer.use.ui.scene.settings.NotificationsActivity;

import app.board.view.BoardContainerView;
import app.boards.InstrumentView;
import app.helpers.AppUtilsKt;
import app.links.StoredBoard;
import events.Instance;
import instrument.ui.InstrumentItem;
import instrument.ui.InstrumentsDialogView;
import records.RecordIdHolder;
import records.RecordRef;
import w1.StandInBillingService;

/**
 * Settings > Notifications and Developer, each choice made on its screen and seen where the app
 * reads it: the status notice of a running interval timer, countdown or count-up, the finish
 * notice's full-screen intent on a locked device, and the Pro gate after the purchases are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingsTest {
    // Rows of the interval timer and the count-up in the add-instrument dialog.
    private static final int INTERVAL = 2, POMODORO = 3, COUNTUP = 4;

    /**
     * Robolectric's shadow of this manager records posted and cancelled notifications for the
     * tests to read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notices =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Polls for up to ten seconds of wall time, idling the main looper and sleeping 20 ms between
     * checks; the condition is checked before the first idle, and a timeout fails with "timed
     * out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Before
    public void launch() throws InterruptedException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The controller is kept so a test can later pause and stop the activity, putting the app
        // in the background.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        waitFor(() -> board().getCurrentBoard() != null);
    }

    private BoardContainerView board() {
        return (BoardContainerView) activity.getSupportFragmentManager().findFragmentByTag("law1").getView();
    }



    /** Flips the switch on the Notifications screen as a finger would. */
    private static void flip(int id) {
        // Each call builds a new settings screen, and a click toggles the switch, so two flips
        // return a setting to where it started.
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        ((SwitchCompat) screen.findViewById(id)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the row in the board's add dialog; returns the view of its instrument on the board. */
    private InstrumentView add(int row) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).clickMenuItem(R.id.add_instrument);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        InstrumentsDialogView dialog = (InstrumentsDialogView) list.getParent().getParent();
        // The record id is read before the click, so the new card can be found on the board by it.
        Object id = ((RecordIdHolder) ((InstrumentItem) dialog.instruments.get(row)).instrument).getRecordId();
        // A 4000 px tall layout binds every row of the dialog, so the row's view holder exists
        // before it is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        waitFor(() -> find(board(), id) != null);
        return find(board(), id).concreteView;
    }

    private Notification statusNotice(Instance instrument) {
        // Status notices are looked up by the tag mn5d; joined to the instrument's raw record id,
        // with id 0; null means none is shown.
        return shadowOf(notices).getNotification("mn5d;" + instrument.getRecordId().rawValue, 0);
    }

    @Test
    public void statusNoticeSwitchShowsAndHidesTheRunningIntervalsNotice() throws Exception {
        // The interval timer is paid, so the purchase is restored before it is added; the
        // following flip turns the status notice on.
        OnTheBoard.restoreOneTimePurchase(context);
        flip(R.id.notice_state_switch);
        InstrumentView interval = add(INTERVAL);
        Instance instrument = (Instance) interval.getInstrument();
        tap(interval);
        // Its first interval begins after the preparation: the alarm set for it shows its notice.
        waitFor(() -> alarmFor(context, ScheduleReceiver.class) != null);
        // Scheduled alarms are only recorded here and never fire by themselves, so the saved
        // intent of the alarm is broadcast directly.
        context.sendBroadcast(sent(alarmFor(context, ScheduleReceiver.class).operation));
        waitFor(() -> statusNotice(instrument) != null);

        // The second flip turns the setting off, and the shown notice must then be cancelled.
        flip(R.id.notice_state_switch);
        waitFor(() -> statusNotice(instrument) == null);
    }

    @Test
    public void statusNoticeShowsForTheRunningCountdown() throws Exception {
        flip(R.id.notice_state_switch);
        // The seeded countdown of the first-start board, started by a tap on its card.
        RecordRef first = (RecordRef) ((StoredBoard) board().getCurrentBoard()).getBoards().get(0);
        waitFor(() -> find(board(), first.recordId) != null);
        tap(find(board(), first.recordId).concreteView);
        waitFor(() -> shadowOf(notices).getNotification("mn5d;" + first.recordId.rawValue, 0) != null);
    }

    @Test
    public void statusNoticeShowsForTheRunningCountup() throws Exception {
        flip(R.id.notice_state_switch);
        InstrumentView countup = add(COUNTUP);
        tap(countup);
        waitFor(() -> statusNotice((Instance) countup.getInstrument()) != null);
    }

    @Test
    public void statusNoticeShowsTheRunningPomodorosIntervalUntilItEnds() throws Exception {
        flip(R.id.notice_state_switch);
        InstrumentView pomodoro = add(POMODORO);
        app.timer2.TimerController instrument = (app.timer2.TimerController) pomodoro.getInstrument();
        tap(pomodoro);
        waitFor(() -> statusNotice(instrument) != null);
        // The notice title names the current interval, and the first one ends with ", Work #1".
        assertTrue(statusNotice(instrument).extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith(", Work #1"));
        // The next alarm should fall at the end of the work interval: with a work duration of d
        // ms, its trigger must lie within 3000 ms of now plus d.
        long end = System.currentTimeMillis() + instrument.durationOf(timer4.BreakType.WORK).toLong(java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(Math.abs(alarmFor(context, ScheduleReceiver.class).getTriggerAtMs() - end) < 3000);
    }

    @Test
    public void fullScreenSwitchOffLeavesTheLockedFinishNoticeWithoutFullScreenIntent() throws InterruptedException {
        flip(R.id.full_screen_notice_switch);
        // The seeded countdown of the first-start board, started by a tap on its card.
        RecordRef first = (RecordRef) ((StoredBoard) board().getCurrentBoard()).getBoards().get(0);
        waitFor(() -> find(board(), first.recordId) != null);
        tap(find(board(), first.recordId).concreteView);
        waitFor(() -> alarmFor(context, EventsScheduleReceiver.class) != null);
        // Pausing and stopping the activity, then locking the device, matches the case where the
        // finish notice may go full screen.
        controller.pause().stop();
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceLocked(true);
        // Broadcasting the finish alarm's saved intent posts the finish notice; it must carry
        // actions but no full-screen intent.
        context.sendBroadcast(sent(alarmFor(context, EventsScheduleReceiver.class).operation));
        waitFor(() -> shadowOf(notices).size() > 0);
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertNotNull(notice.actions);
        assertNull(notice.fullScreenIntent);
    }

    @Test
    public void developerClearPurchasesClosesTheProGates() throws Exception {
        OnTheBoard.restoreOneTimePurchase(context);
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        TextView details = developer.findViewById(R.id.clear_purchases_details_field);
        // After the restore, the details field shows the purchase, and clearing purchases empties
        // it.
        assertFalse(details.getText().toString().isEmpty());
        developer.findViewById(R.id.clear_purchases_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", details.getText().toString());
        assertFalse(AppUtilsKt.isPurchased(context));
        // Once purchases are cleared, the small free quota reads 1.
        assertEquals(Integer.valueOf(1), AppUtilsKt.getFreeQuotaSmall(context));
    }
}
