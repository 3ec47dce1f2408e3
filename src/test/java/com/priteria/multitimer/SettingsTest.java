/*
 * Exercises the settings screen reached from the main activity's drawer item. Setup launches
 * MainActivity from the launcher intent, clicks settings_item and checks screen state 3. It keeps
 * the root view of the fragment tagged law1. Entry tests click through tap, which idles the looper
 * and pops the next started intent, so intents are consumed strictly in the order they were
 * queued. Choice tests open the latest PopupWindow and find a row by its visible label. The
 * notification tests build NotificationsActivity on its own and check what a second instance reads
 * back.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import org.robolectric.RuntimeEnvironment;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;
import com.priteria.multitimer.use.ui.scene.settings.DeveloperActivity;
import com.priteria.multitimer.use.ui.scene.settings.NotificationsActivity;
import com.priteria.multitimer.use.ui.scene.sounds.SoundsActivity;
import com.priteria.multitimer.use.ui.scene.tutorial.TutorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.board.view.InfoFragment;
import app.screen.WakeMode;
import app.ui.settings.WakeModeLabels;

/** The settings screen, opened from the main screen's drawer: each entry and the choices it stores. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;
    private View settings;

    @Before
    public void openSettings() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.settings_item).performClick();
        ShadowLooper.idleMainLooper();
        // Screen state 3 is the settings state here, and
        // keepScreenOnWhileAppIsActiveHoldsTheBoardsWindow expects 1 once back on the board.
        assertEquals(3, main.getScreenState());
        // requireView throws if the fragment tagged law1 has no view yet, which would fail setup
        // before any test runs.
        settings = ((InfoFragment) main.getSupportFragmentManager().findFragmentByTag("law1")).requireView();
    }

    /**
     * Every call consumes one queued intent. A tap that starts nothing returns null, but so does
     * any earlier intent left unconsumed, which would shift every later result by one.
     */
    private Intent tap(int id) {
        settings.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        // The first launch itself opened the tutorial for a new user: that intent is taken first.
        assertEquals(TutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(NotificationsActivity.class.getName(), tap(R.id.notifications_view).getComponent().getClassName());
        Intent sounds = tap(R.id.sounds_view);
        assertEquals(SoundsActivity.class.getName(), sounds.getComponent().getClassName());
        // The default of -1 lets a missing dyz4 extra show up as a failure instead of passing as
        // 0.
        assertEquals(0, sounds.getIntExtra("dyz4", -1));
        assertEquals(TutorialActivity.class.getName(), tap(R.id.tutorial_view).getComponent().getClassName());
        Intent help = tap(R.id.help_view);
        // The help entry opens a view intent, so only its action is checked, not a component.
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // No mail app on this device: the support mail has nowhere to go and nothing opens.
        assertNull(tap(R.id.support_view));
        assertEquals(MultiTimerProActivity.class.getName(), tap(R.id.pro_view).getComponent().getClassName());
        assertEquals(DeveloperActivity.class.getName(), tap(R.id.developer_view).getComponent().getClassName());
        // The news link comes from remote config: the page its file (remote-config.properties) gives opens.
        OnTheBoard.waitUntil(() -> !((ApplicationContext) main.getApplication()).getPreferences().lookup("ik8p").isEmpty());
        assertEquals("https://example.com/ik8p", tap(R.id.news_view).getDataString());
    }

    @Test
    public void keepScreenOnChoiceIsStoredAndShown() {
        settings.findViewById(R.id.keep_screen_view).performClick();
        ShadowLooper.idleMainLooper();
        // The popup is found through the shadow application because the test has no direct
        // reference to it.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // The label comes from WakeModeLabels, so the row is matched by the same text the app
        // shows, whatever the locale.
        String label = WakeModeLabels.label(main, WakeMode.IF_ACTIVE_TIMERS);
        View row = findRow(popup.getContentView(), label);
        assertNotNull(row);
        row.performClick();
        ShadowLooper.idleMainLooper();

        ApplicationContext app = (ApplicationContext) main.getApplicationContext();
        // Both the stored mode and the value text on the settings row must reflect the choice.
        assertEquals(WakeMode.IF_ACTIVE_TIMERS, app.getLazySettings().getValue().loadMode());
        assertEquals(label, ((TextView) settings.findViewById(R.id.keep_screen_value)).getText().toString());
    }

    @Test
    public void keepScreenOnWhileAppIsActiveHoldsTheBoardsWindow() {
        settings.findViewById(R.id.keep_screen_view).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        findRow(popup.getContentView(), WakeModeLabels.label(main, WakeMode.IF_ACTIVE_APP)).performClick();
        ShadowLooper.idleMainLooper();

        // Back on the board, its screen controller reads the stored choice and keeps the screen on.
        main.getOnBackPressedDispatcher().onBackPressed();
        // The main looper is run two seconds ahead so that the return to the board and its screen
        // controller's work complete before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1, main.getScreenState());
        // FLAG_KEEP_SCREEN_ON is a bit in the window flags, so it is tested by masking, not by
        // equality.
        assertTrue((main.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void notificationSwitchIsStoredAndReadBack() {
        NotificationsActivity first = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        SwitchCompat notice = first.findViewById(R.id.notice_state_switch);
        // A fresh install starts with the switch off, so the click turns it on.
        assertFalse(notice.isChecked());
        notice.performClick();
        ShadowLooper.idleMainLooper();

        // A second, separate instance proves the state was stored and read back, not just kept in
        // the first view.
        NotificationsActivity second = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        assertTrue(((SwitchCompat) second.findViewById(R.id.notice_state_switch)).isChecked());
    }

    @Test
    public void doNotDisturbRowShowsOnlyWithPolicyAccess() {
        int group = R.id.do_not_disturb_group;
        // Visibility is decided when the activity is set up, so each case builds its own activity,
        // before and after policy access is granted.
        assertEquals(View.GONE, Robolectric.buildActivity(NotificationsActivity.class).setup().get().findViewById(group).getVisibility());
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        assertEquals(View.VISIBLE, Robolectric.buildActivity(NotificationsActivity.class).setup().get().findViewById(group).getVisibility());
    }

    /**
     * Searches depth first for a TextView whose text equals the label exactly. It then climbs to
     * the nearest ancestor with a click listener, stopping at the top View if none has one. For
     * example, a label inside a clickable LinearLayout row returns that LinearLayout. It returns
     * null when no text matches, and the IF_ACTIVE_APP test would then fail with a
     * NullPointerException on the click.
     */
    private static View findRow(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View row = view;
            // The instanceof check stops the climb at the root, whose parent is not a View.
            while (row.getParent() instanceof View && !row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRow(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
