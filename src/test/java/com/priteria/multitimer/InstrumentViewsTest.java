/*
 * Drives one countdown through start, pause and reset under Robolectric and checks the time its
 * board card shows after each step. The app is launched from its launcher intent. The test then
 * builds its own ten-minute TimerController, hands it to the board fragment, and finds its card by
 * record id with a recursive walk of the fragment's view tree. Each state change is followed by
 * dispatchRecord on the desktop so that the change reaches the card. Real sleeps plus looper
 * idling let the wall-clock-driven time move.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.priteria.multitimer.OnTheBoard.waitUntil;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.board.view.BoardFragment;
import app.desktop.DesktopManager;
import app.duration.Duration;
import app.view.InstrumentCardView;
import app.view.ItemView;
import timer.TimerController;
import timer.TimerState;

/** Instruments added to the board through the app's own code, run, and shown by their views. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentViewsTest {

    /** The board's view of the given instrument (the board also holds the instruments it started with). */
    private static MTInstrumentView findInstrumentView(View view, TimerController instrument) {
        // An MTInstrumentView ends the search on its branch: it is returned on a record-id match
        // and otherwise yields null without its children being visited, so instrument views nested
        // inside another are never reached.
        if (view instanceof MTInstrumentView) {
            MTInstrumentView host = (MTInstrumentView) view;
            app.boards.InstrumentView shown = host.concreteView;
            // The inner view and its instrument can both be null while a card is still being
            // bound; record ids are compared with equals, so a different id object holding the
            // same value still matches.
            if (shown != null && shown.getInstrument() != null
                    && ((records.RecordIdHolder) shown.getInstrument()).getRecordId().equals(instrument.getRecordId())) {
                return host;
            }
            return null;
        }
        // Depth-first in child index order; the first matching card wins.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MTInstrumentView found = findInstrumentView(group.getChildAt(i), instrument);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The cast holds only while the fragment's root view is a BoardContainerView; the helper is
     * read afresh on every poll because the fragment may not have a view yet.
     */
    private static app.board.view.BoardContainerView board(BoardFragment fragment) {
        return (app.board.view.BoardContainerView) fragment.getView();
    }

    @Test
    public void countdownStartsPausesAndResetsOnTheBoard() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // the work those steps posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        BoardFragment fragment = (BoardFragment) activity.getSupportFragmentManager().findFragmentByTag("law1");
        // The first start stores a board, which the board fragment then shows.
        waitUntil(() -> board(fragment).getCurrentBoard() != null);

        ApplicationContext app = (ApplicationContext) activity.getApplication();
        TimerState state = new TimerState();
        state.duration = new Duration(10, TimeUnit.MINUTES);
        TimerController countdown = new TimerController(state);
        // The observer is set before the controller is handed to the board, so its changes reach
        // the app's environment from the start.
        countdown.setObserver(app.getEnvironment());
        // Adding the card is asynchronous, so the test polls the view tree until a card with the
        // countdown's record id appears.
        BoardFragment.Companion.onBoardLoaded(fragment, countdown);
        waitUntil(() -> findInstrumentView(fragment.getView(), countdown) != null);

        MTInstrumentView host = findInstrumentView(fragment.getView(), countdown);
        assertNotNull(host);
        // The same ItemView is read after every step, so the assertions rely on this card staying
        // bound to the countdown for the whole test.
        ItemView item = (ItemView) ((InstrumentCardView) host.concreteView).content;
        assertEquals(new Duration(10, TimeUnit.MINUTES), item.getTime());

        DesktopManager desktop = (DesktopManager) app.getDesktopLazy().get();
        assertTrue(countdown.start(new Date()));
        desktop.dispatchRecord(countdown);
        Thread.sleep(1100); // the timers read the wall clock, which idling the looper does not move
        // Idling up to five seconds of looper time runs the refreshes that the elapsed wall time
        // made due.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Duration running = item.getTime();
        // A negative compareDuration means the shown time fell below the ten-minute start; after
        // about 1.1 s it should read roughly 9:58.9.
        assertTrue(running.compareDuration(new Duration(10, TimeUnit.MINUTES)) < 0);

        assertTrue(countdown.pause());
        desktop.dispatchRecord(countdown);
        ShadowLooper.idleMainLooper();
        // The paused value is captured first, then more than a second of wall time passes; an
        // unchanged reading shows the card stopped counting.
        Duration paused = item.getTime();
        Thread.sleep(1100); // the timers read the wall clock, which idling the looper does not move
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(paused, item.getTime());

        // reset2 must report true, and the card must show the full ten minutes again, which
        // differs from the paused reading.
        assertTrue(countdown.reset2());
        desktop.dispatchRecord(countdown);
        // The reset reaches the card when the desktop hands back the stored record.
        waitUntil(() -> !paused.equals(item.getTime()));
        assertNotEquals(paused, item.getTime());
        assertEquals(new Duration(10, TimeUnit.MINUTES), item.getTime());
    }
}
