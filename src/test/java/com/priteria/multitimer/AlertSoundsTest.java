/*
 * Drives the main screen under Robolectric. Each case launches MainActivity and waits for the
 * first board and the card of its first instrument. It then starts that countdown by a tap and
 * fires its finish alarm by hand. Shadows record what the app did: ShadowMediaPlayer answers every
 * sound, and the vibrator, audio manager, keyguard, notification and alarm shadows are read
 * afterwards. waitFor idles the main looper between checks, so work the app posts there runs while
 * a case waits.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.priteria.multitimer.OnTheBoard.alarmFor;
import static com.priteria.multitimer.OnTheBoard.find;
import static com.priteria.multitimer.OnTheBoard.sent;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.module.events.EventsScheduleReceiver;
import com.priteria.multitimer.module.notice.event.AlertRepeatReceiver;
import com.priteria.multitimer.use.notice.InstrumentActivity;
import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.settings.NotificationsActivity;

import app.board.view.BoardContainerView;
import app.callback.AlertConfig;
import app.links.StoredBoard;
import app.duration.Duration;
import app.timer.display.TimeDisplay;
import app.timer.view.TimeStateView;
import app.view.InstrumentCardView;
import app.view.ItemView;
import color.ArgbColor;
import palette.ColorMapperImpl;
import records.RecordIdHolder;
import records.RecordRef;
import timer.TimerController;
import timer.model2.Phase;

/**
 * A seeded countdown of the first-start board, started by a tap on its card and finished by its
 * alarm, goes down the alert path: the lock-screen activity with its whole time and state, sound
 * and vibration, repeats, and the main screen's request for the notification permission.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertSoundsTest {

    /**
     * The application from Robolectric. Alarms, broadcasts and system services are all reached
     * through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so a case can pause and stop the main screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The card of the board's first instrument, set in launch. Every case taps and reads this one
     * countdown.
     */
    private InstrumentCardView card;

    /**
     * Polls the condition every 20 ms for up to 10 s, idling the main looper each time so posted
     * work runs. A condition still false after that fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private BoardContainerView board() {
        // The board's view, reached through the fragment tagged law1. It is looked up again on
        // each call rather than cached.
        return (BoardContainerView) activity.getSupportFragmentManager().findFragmentByTag("law1").getView();
    }


    @Before
    public void launch() throws InterruptedException {
        // The device plays any sound the app asks for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // The board loads asynchronously, so the case waits until it has a current board.
        waitFor(() -> board().getCurrentBoard() != null);
        // The first ref among the current board's items names the countdown every case uses.
        RecordRef first = (RecordRef) ((StoredBoard) board().getCurrentBoard()).getBoards().get(0);
        waitFor(() -> find(board(), first.recordId) != null);
        // The concreteView of the board's entry for that record is the card itself.
        card = (InstrumentCardView) find(board(), first.recordId).concreteView;
    }

    private TimerController countdown() {
        return (TimerController) card.getInstrument();
    }

    /** Starts the countdown by a tap on its card; its finish alarm is then set. */
    private void start() throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP event at (150, 150), with the current uptime as both down and event time,
        // handed straight to the card's tap handler.
        card.onSingleTapAt(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 150, 0));
        // The alarm set for EventsScheduleReceiver shows the start went through.
        waitFor(() -> alarmFor(context, EventsScheduleReceiver.class) != null);
    }

    private void fireFinishAlarm() {
        // Broadcasts the Intent that sent gives for the alarm's operation at once, instead of
        // waiting for the alarm's trigger time.
        context.sendBroadcast(sent(alarmFor(context, EventsScheduleReceiver.class).operation));
    }

    private void finish() throws InterruptedException {
        // The alarm is fired right after the start, without waiting for the countdown to reach
        // zero.
        start();
        fireFinishAlarm();
    }

    private boolean vibrating() {
        // Reads the vibrator shadow, which records whether a vibration is running.
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lockedDeviceShowsTheFinishedCountdownOnTheLockScreen() throws InterruptedException {
        TimerController countdown = countdown();
        // The entity is edited only between acquire and release, as in every case here.
        countdown.acquire();
        ((timer.TimerState) countdown.entity).duration = new Duration(1, TimeUnit.SECONDS);
        ((timer.TimerState) countdown.entity).kind = new ArgbColor(Color.WHITE);
        countdown.release();
        // With the one-second duration set above, the countdown completes about a second after
        // this start.
        start();
        // The screen goes off and locks: the main screen is no longer in front.
        controller.pause().stop();
        // With the main screen stopped and the keyguard shadow locked, the finish notice is
        // expected to carry a full-screen intent.
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceLocked(true);
        // The phase reaches COMPLETE on its own before the alarm is fired.
        waitFor(() -> countdown.getCurrentState().state == Phase.COMPLETE);
        fireFinishAlarm();
        NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notices).size() > 0);
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertNotNull(notice.fullScreenIntent);
        // The full-screen intent is read through sent rather than launched, then checked to name
        // InstrumentActivity.
        Intent lockScreen = sent(notice.fullScreenIntent);
        assertEquals(InstrumentActivity.class.getName(), lockScreen.getComponent().getClassName());

        // The lock-screen activity is built from that intent, as the system would launch it.
        InstrumentActivity shown = Robolectric.buildActivity(InstrumentActivity.class, lockScreen).setup().get();
        Object id = countdown().getRecordId();
        // The activity fills its instrument view asynchronously. Both the view and its instrument
        // must be present before the id is read.
        waitFor(() -> shown.mInstrumentView.concreteView != null && shown.mInstrumentView.concreteView.getInstrument() != null);
        assertEquals(id, ((RecordIdHolder) shown.mInstrumentView.concreteView.getInstrument()).getRecordId());
        // The whole time and state fit their row; a white countdown's time reads on the light fill.
        ItemView item = (ItemView) ((InstrumentCardView) shown.mInstrumentView.concreteView).content;
        TimeStateView row = item.timeView.views.get(0);
        // The fill colour is composited over white first, so a translucent fill is judged as it
        // would look over white. The time colour must reach a contrast ratio of at least 3 against
        // it.
        int fill = ColorUtils.compositeColors(((ColorMapperImpl) item.colorTheme).fillColor(true), Color.WHITE);
        assertTrue(ColorUtils.calculateContrast(row.getTimeColor(), fill) >= 3);
        assertEquals("COMPLETED", row.labelView.text);
        // The text size is set to the label's full height, then the text width is measured. The
        // whole label must fit even at the largest size its height allows.
        row.labelView.paint.setTextSize(row.labelView.getHeight());
        assertTrue(row.labelView.paint.measureText(row.labelView.text) <= row.labelView.getWidth());
        // The same check for the time: its width measured at the row's height must fit the row's
        // width.
        assertTrue(((TimeDisplay) row.timeView.content).measureWidth(row.timeView.getHeight()) <= row.timeView.getWidth());
    }

    @Test
    public void finishPlaysTheSoundAndVibrates() throws InterruptedException {
        AlertConfig alert = countdown().getRepeatRule();
        // The seeded countdown's alert vibrates by default, which the wait below relies on.
        assertTrue(alert.getVibrate());
        finish();
        waitFor(this::vibrating);
        // The sound takes the audio focus while it plays.
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Any audio focus request counts; its details are not checked.
        waitFor(() -> shadowOf(audio).getLastAudioFocusRequest() != null);
    }

    @Test
    public void everyFinishRingsAtTheSetVolume() throws InterruptedException {
        // Without vibration the sound plays once: this one completes (0.5 s) before its stop task
        // (its read length, 1 s).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        finishesRingAtTheSetVolumeAndStop(false, 2);
    }

    @Test
    public void vibratingFinishStopsItsLoopingSoundAtTheAlertsLength() throws InterruptedException {
        // With vibration the sound loops, so three rounds check that each looping player is
        // stopped and a new one is made next time.
        finishesRingAtTheSetVolumeAndStop(true, 3);
    }

    /** One-second countdown finishes in a row, each ringing at the volume bar's value. */
    private void finishesRingAtTheSetVolumeAndStop(boolean vibrate, int rounds) throws InterruptedException {
        // The shadow's create listener collects every MediaPlayer the app creates, in creation
        // order.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        TimerController countdown = countdown();
        AlertConfig alert = countdown.getRepeatRule();
        countdown.acquire();
        ((timer.TimerState) countdown.entity).duration = new Duration(1, TimeUnit.SECONDS);
        ((timer.TimerState) countdown.entity).repeatRule = new sound.SoundConfig(alert.getRingtone(), alert.getSoundDuration(), vibrate, 0);
        countdown.release();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The alarm stream starts at 7, the value it must return to after each round.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 7, 0);
        // Settings > Notifications: the volume bar moved a key step down.
        SeekBar volume = Robolectric.buildActivity(NotificationsActivity.class).setup().get().findViewById(R.id.session_volume_seekbar);
        // One DPAD_LEFT key press on the bar. Its resulting progress is the volume each finish
        // must ring at.
        volume.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // Each round starts, completes and resets the same countdown, so the path must hold on
        // repeated finishes.
        for (int round = 0; round < rounds; round++) {
            start();
            waitFor(() -> countdown().getCurrentState().state == Phase.COMPLETE);
            fireFinishAlarm();
            // While the sound rings, the alarm stream is set to the bar's progress.
            waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_ALARM) == volume.getProgress());
            // The newest player belongs to this round's sound.
            MediaPlayer player = players.get(players.size() - 1);
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
            // The player loops exactly when the alert vibrates.
            assertEquals(vibrate, player.isLooping());
            // A tap resets the finished countdown while its sound plays on.
            OnTheBoard.tap(card);
            // Six seconds of queued main-looper work run at once, so delayed stop tasks posted for
            // this sound fire without real waiting.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        }
        // One player per round, so no player is reused across finishes.
        assertEquals(rounds, players.size());
    }

    @Test
    public void repeatAlarmAlertsAgain() throws InterruptedException {
        // The countdown's alert repeats once, a minute after the finish.
        TimerController countdown = countdown();
        AlertConfig alert = countdown.getRepeatRule();
        countdown.acquire();
        ((timer.TimerState) countdown.entity).repeatRule =
                new sound.SoundConfig(alert.getRingtone(), alert.getSoundDuration(), true, 1);
        countdown.release();
        // finish sets the finish alarm and fires it at once. The repeat is then held by a separate
        // alarm.
        finish();
        // A second alarm, addressed to AlertRepeatReceiver, holds the repeat.
        waitFor(() -> alarmFor(context, AlertRepeatReceiver.class) != null);
        waitFor(this::vibrating);
        // The first alert's vibration ends after its second.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The first vibration has stopped, so the vibration awaited below comes from the repeat.
        assertFalse(vibrating());

        // Fired by hand like the finish alarm, without waiting the minute.
        context.sendBroadcast(sent(alarmFor(context, AlertRepeatReceiver.class).operation));
        waitFor(this::vibrating);
    }

    @Test
    public void mainScreenAsksForNotificationsWhenATimerFinishes() throws InterruptedException {
        finish();
        // The permission is requested on the main screen after the finish; only the first
        // requested permission is checked.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
