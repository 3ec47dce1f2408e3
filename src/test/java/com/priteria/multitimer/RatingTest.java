/*
 * Checks that the rating dialog follows a timer reset only after a delay, once the launch count
 * and first-launch time allow it. The test presets the uc1y preferences and launches MainActivity
 * once so that the count reaches 10. It then builds a standalone TimerController whose observer is
 * the application's event environment, then starts and resets it. The latest ShadowDialog is
 * compared by identity before and after the looper clock moves two seconds.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cache.ResourceCache;
import timer.TimerController;
import timer.TimerState;
import timer.model2.Presets;

/**
 * The rating prompt: the main screen counts its launches; from the tenth, a week after the first
 * one, a timer reset brings up the rating dialog two seconds later.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    @Test
    public void promptFollowsATimerResetFromTheTenthLaunch() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences rating = context.getSharedPreferences("uc1y", 0);
        // jlr3 is preset to 9 so that the launch below makes it 10. lb0o is set eight days before
        // now, past the week the class comment names.
        rating.edit()
                .putInt("jlr3", 9)
                .putLong("lb0o", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
                .commit();
        // The activity gets the launcher intent, as a launch by the user would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        ShadowLooper.idleMainLooper();
        // Confirms that the launch itself raised the count from 9 to 10 before any timer runs.
        assertEquals(10, rating.getInt("jlr3", 0));

        // A one-minute timer on the app's own event environment, as the board's timers are.
        ResourceCache properties = new ResourceCache(1);
        properties.put(Presets.startValue, new app.duration.Duration(1, TimeUnit.MINUTES));
        TimerController timer = new TimerController(new TimerState());
        // The observer is set before bind and start, so the reset below reaches the application's
        // environment.
        timer.setObserver(((ApplicationContext) context).getEnvironment());
        timer.bind(properties);
        // Captured first, so the later checks compare identity and work even if an earlier dialog
        // exists.
        Dialog before = ShadowDialog.getLatestDialog();
        timer.start(null);
        // The reset follows start at once, with no time elapsed on the timer.
        timer.reset2();
        ShadowLooper.idleMainLooper();
        // Still the same dialog after idling: the prompt is not shown at the moment of the reset.
        assertSame(before, ShadowDialog.getLatestDialog());

        // Advancing the paused looper clock by two seconds runs the delayed task that shows the
        // dialog.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
    }
}
