/*
 * Exercises the finish alarm end to end without a UI. A one-minute countdown is created,
 * dispatched to the desktop and started, which makes the app set an alarm. Each case then fires
 * that alarm's intent by hand, sends the notice's reset action, pauses the countdown, or clears
 * every alarm and sends BOOT_COMPLETED. It then polls the alarm shadow or re-reads the stored
 * countdown until the expected state shows.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.priteria.multitimer.OnTheBoard.sent;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.module.events.EventsScheduleReceiver;
import com.priteria.multitimer.module.scheduler.SystemScheduleReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.desktop.DesktopManager;
import app.helpers.AppUtilsKt;
import app.duration.Duration;
import functions.Operation;
import records.RecordId;
import timer.TimerController;
import timer.TimerState;

/**
 * A countdown started sets its finish alarm; the alarm, fired, posts the finish notice, whose
 * reset action resets the countdown; a pause cancels the alarm; after a reboot the pending alarm is set again.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    private ApplicationContext app;
    private AlarmManager alarms;
    private NotificationManager notices;

    @Before
    public void setUp() {
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.start();
    }

    /**
     * Same polling as elsewhere: up to 10 s, 20 ms apart, idling the main looper each turn.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The countdown as the app's store holds it now. */
    private static TimerController stored(ApplicationContext app, RecordId id) throws InterruptedException {
        // Single-slot arrays let the callback hand its result and a done flag back to this method.
        Object[] found = new Object[1];
        boolean[] done = new boolean[1];
        // The main looper is passed with the callback; waitFor idles that looper while it waits
        // for done.
        app.getDesktopManager().get().observeRecord(id, Looper.getMainLooper(), new Operation() {
            @Override
            public Object invoke(Object first, Object second) {
                found[0] = first;
                done[0] = true;
                return null;
            }
        });
        waitFor(() -> done[0]);
        return (TimerController) found[0];
    }

    private TimerController startCountdown() throws InterruptedException {
        TimerState state = new TimerState();
        state.duration = new Duration(1, TimeUnit.MINUTES);
        TimerController countdown = new TimerController(state);
        // The app's environment is set as the countdown's observer before it is dispatched.
        countdown.setObserver(app.getEnvironment());
        DesktopManager desktop = app.getDesktopManager().get();
        // Dispatched once before start and once after, so the desktop gets both the record and its
        // running state.
        desktop.dispatchRecord(countdown);
        // start must return true; its argument is null.
        assertTrue(countdown.start(null));
        desktop.dispatchRecord(countdown);
        // The alarm's appearance shows the app reacted to the running countdown.
        waitFor(() -> eventAlarm() != null);
        return countdown;
    }

    /** The alarm set for the instruments' event queue (the one EventsScheduleReceiver gets). */
    private ShadowAlarmManager.ScheduledAlarm eventAlarm() {
        return OnTheBoard.alarmFor(app, EventsScheduleReceiver.class);
    }

    @Test
    public void finishAlarmPostsNoticeWhoseActionResetsCountdown() throws Exception {
        TimerController countdown = startCountdown();
        ShadowAlarmManager.ScheduledAlarm alarm = eventAlarm();
        Intent fired = sent(alarm.operation);
        assertEquals(SystemScheduleReceiver.class.getName(), fired.getComponent().getClassName());
        // The alarm is due a minute after the start.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 50000);

        // Broadcast at once instead of waiting the minute.
        app.sendBroadcast(fired);
        waitFor(() -> shadowOf(notices).size() > 0);
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        // The notice must carry actions, since the reset is taken from them.
        assertNotNull(notice.actions);

        // Actions of a finished countdown: dismiss, reset, restart.
        Intent reset = sent(notice.actions[1].actionIntent);
        // Index 1 is the reset action, recognised by the suffix of its action string.
        assertTrue(reset.getAction().endsWith(";io9g"));
        app.sendBroadcast(reset);
        // The countdown's RecordId, used to read it back from the store.
        RecordId id = AppUtilsKt.toPlainModel(countdown);
        // Phase 0 is NONE, the state of a countdown not running (stored from the desktop's thread).
        waitFor(() -> {
            // The stored record is fetched afresh on every poll. The interrupt is rethrown
            // unchecked because a BooleanSupplier cannot throw checked exceptions.
            try {
                return stored(app, id).getCurrentState().state.ordinal() == 0;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void pauseCancelsFinishAlarm() throws Exception {
        TimerController countdown = startCountdown();
        // pause is expected to return true for the running countdown.
        assertTrue(countdown.pause());
        // The paused state is dispatched to the desktop, after which the alarm must disappear.
        app.getDesktopManager().get().dispatchRecord(countdown);
        waitFor(() -> eventAlarm() == null);
    }

    @Test
    public void bootSetsPendingAlarmAgain() throws Exception {
        startCountdown();
        // The trigger time before the reboot, compared after it.
        long due = eventAlarm().getTriggerAtMs();
        // A reboot drops every alarm.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Cancelling every scheduled alarm through AlarmManager imitates the reboot.
            alarms.cancel(alarm.operation);
        }
        assertNull(eventAlarm());

        // BOOT_COMPLETED is broadcast to the app, as the system would send it after a restart.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> eventAlarm() != null);
        // The same trigger time, not one recomputed from the moment of the boot.
        assertEquals(due, eventAlarm().getTriggerAtMs());
    }
}
