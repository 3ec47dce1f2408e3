/*
 * Runs a one-second countdown on the board, then follows it into three history views: the editor's
 * history screen, the history panel and the drawer's board history. The static helpers work
 * together. runCountdown adds the countdown and finds its card with find. It then drives the card
 * through WORK, COMPLETE and NONE with tap, and returns the board's own copy. The tests look that
 * copy up by its record id. findFragment finds the fragments that show it. restorePurchase is
 * called before MainActivity is built, so the purchase is in place when the board history is
 * opened.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.priteria.multitimer.OnTheBoard.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.insteditor.MTInstrumentEditorActivity;
import com.priteria.multitimer.use.ui.scene.history.HistoryActivity;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;

import org.junit.Test;
import com.priteria.multitimer.use.ui.scene.pro.ProductButton;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.board.view.BoardFragment;
import app.duration.Duration;
import app.helpers.AppUtilsKt;
import app.history2.GroupsFragment;
import app.history2.HistoryInstrumentsFragment;
import app.history2.ListEntryItem;
import app.history2.TimeSessionsFragment2;
import app.outline.Outline2;
import app.view.InstrumentCardView;
import records.RecordId;
import timer.TimerController;
import timer.TimerState;
import timer.model2.Phase;
import w1.StandInBillingService;

/**
 * History of a run: a countdown on the board is started and, once complete, stopped by taps on
 * its card as a user does. The run is then a stored session: its editor's history lists it (with
 * the limit view a free user sees), the instrument's history panel shows its events, and the
 * board history, open once a purchase is set, lists the instrument under its board.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Searches the view tree depth-first. The view itself is tested before its children, and
     * children are walked in index order, so the first match in that order wins. A view that is
     * not a ViewGroup ends the descent.
     */
    static <T extends View> T find(View view, Class<T> type, java.util.function.Predicate<T> match) {
        if (type.isInstance(view) && match.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Every child is searched, leaves as well as groups, and the loop stops at the
                // first non-null result.
                T found = find(group.getChildAt(i), type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null rather than throwing, so callers can poll with waitUntil until the view
        // appears.
        return null;
    }

    /**
     * Builds an ACTION_UP event at (1, 1), with down time and event time both set to the current
     * uptime. It hands the event straight to onSingleTapAt rather than through the view's touch
     * dispatch.
     */
    static void tap(InstrumentCardView card) {
        long now = SystemClock.uptimeMillis();
        card.onSingleTapAt(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0));
    }

    /**
     * Puts a one-second countdown on the board, starts it with a tap, lets it complete and stops it
     * with another tap; hands back the countdown as the board holds it.
     */
    static TimerController runCountdown(MainActivity activity) throws InterruptedException {
        // The default name matters: the board-history test expects the instrument to be listed as
        // "Tea".
        return runCountdown(activity, "Tea");
    }

    static TimerController runCountdown(MainActivity activity, String name) throws InterruptedException {
        ApplicationContext app = (ApplicationContext) activity.getApplication();
        BoardFragment fragment = (BoardFragment) activity.getSupportFragmentManager().findFragmentByTag("law1");
        // The countdown is added only after the board container reports a current board.
        waitUntil(() -> ((app.board.view.BoardContainerView) fragment.getView()).getCurrentBoard() != null);

        TimerState state = new TimerState();
        // The run lasts one second, so the 1200 ms sleep below carries it past its end.
        state.duration = new Duration(1, TimeUnit.SECONDS);
        state.name = name;
        TimerController countdown = new TimerController(state);
        // The app environment is set as the observer before the controller is handed to the board.
        countdown.setObserver(app.getEnvironment());
        BoardFragment.Companion.onBoardLoaded(fragment, countdown);
        // Matches the host view whose concrete instrument has the countdown's record id. Comparing
        // ids rather than object identity still finds the card after the board swaps the
        // instrument object.
        java.util.function.Predicate<MTInstrumentView> ofCountdown = host -> host.concreteView != null
                && host.concreteView.getInstrument() != null
                && ((records.RecordIdHolder) host.concreteView.getInstrument()).getRecordId().equals(countdown.getRecordId());
        // Polls until the board has a view for the new record, then looks it up again to take its
        // card.
        waitUntil(() -> find(fragment.getView(), MTInstrumentView.class, ofCountdown) != null);
        InstrumentCardView card = (InstrumentCardView) find(fragment.getView(), MTInstrumentView.class, ofCountdown).concreteView;
        // The card shows the record the desktop hands back after each change.
        java.util.function.Supplier<TimerController> shown = () -> (TimerController) card.getInstrument();

        tap(card);
        // On a countdown at rest, the first tap starts it.
        assertEquals(Phase.WORK, shown.get().getCurrentState().state);
        Thread.sleep(1200); // the timer reads the wall clock
        // Runs the main-thread tasks queued during the sleep, so the card's instrument shows the
        // completion before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Phase.COMPLETE, shown.get().getCurrentState().state);
        // A tap on a completed countdown stops it and leaves Phase.NONE.
        tap(card);
        assertEquals(Phase.NONE, shown.get().getCurrentState().state);
        // Returns the board's current record rather than the local countdown, which the board may
        // have replaced.
        return shown.get();
    }

    @Test
    public void instrumentHistoryListsTheFinishedRun() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup drives the activity through create, start and resume. The launch intent is the
        // app's own entry for its package.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idles the main looper so work posted at start-up has run before the board is used.
        ShadowLooper.idleMainLooper();
        TimerController countdown = runCountdown(main);

        // The editor, as the board opens it, and its history row.
        Intent edit = new Intent(context, MTInstrumentEditorActivity.class);
        // Passes the countdown's record id under "zb5y". The editor is then awaited until its
        // countdown editor fragment has a view and a timer.
        edit.putExtra("zb5y", countdown.getRecordId());
        MTInstrumentEditorActivity editor = Robolectric.buildActivity(MTInstrumentEditorActivity.class, edit).setup().get();
        waitUntil(() -> editor.editorFragment != null && editor.editorFragment.getView() != null
                && ((app.countdown.editor.CountdownEditorFragment) editor.editorFragment).timer != null);
        editor.findViewById(R.id.history_view).performClick();
        // Robolectric records the started activity instead of launching it. The test takes that
        // intent, checks its target class, and builds the history screen from it.
        Intent history = shadowOf(editor).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());

        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
        waitUntil(() -> {
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            // At least two adapter items are awaited before any row is inspected.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
        });
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // measure(0, 0) passes UNSPECIFIED specs. The explicit layout then gives the list a
        // 1000×2000 area, so it creates and binds row views; without them find would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View root = screen.getWindow().getDecorView();
        // The session row shows its start time and its run time; a free user sees the limit view.
        TextView result = find(root, TextView.class, v -> v.getId() == R.id.result_view);
        assertNotNull(result);
        // "1s" is the length of the one-second run.
        assertEquals("1s", result.getText().toString());
        assertNotNull(find(root, TextView.class, v -> v.getId() == R.id.time_view));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.limit_view).getVisibility());
        // The session comes from the history store (a stored session has its entry id).
        TimeSessionsFragment2 sessions = findFragment(screen.getSupportFragmentManager(), TimeSessionsFragment2.class);
        // Takes the first ListEntryItem among the fragment's items. get throws if there is none,
        // which fails the test.
        ListEntryItem row = (ListEntryItem) sessions.items.stream().filter(i -> i instanceof ListEntryItem).findFirst().get();
        assertNotNull(row.entry.node);
        assertTrue(row.entry.flag);
    }

    @Test
    public void historyPanelShowsTheLatestStoredRun() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TimerController countdown = runCountdown(main);

        // Reset, the countdown holds neither events nor runs: the panel reads the stored run.
        app.ui.panel.HistoryPanel panel = new app.ui.panel.HistoryPanel(main);
        // The panel gets the controller that runCountdown returned. Its records are polled rather
        // than read at once.
        panel.setInstrument(countdown);
        waitUntil(() -> !panel.getRecords().isEmpty());
        // The first record the panel holds is the run's START action.
        assertEquals(timer.model.TimerAction.START, panel.getRecords().get(0).event);
        // The table holds more children than there are records.
        assertTrue(panel.getTable().getChildCount() > panel.getRecords().size());
    }

    @Test
    public void boardHistoryListsTheRunInstrumentOnceBought() throws Exception {
        // The history entry of the drawer is gated: only the purchase the test sets opens it.
        Context context = RuntimeEnvironment.getApplication();
        // Called before MainActivity is built, so the purchase is already recorded when the drawer
        // item is clicked.
        restorePurchase(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TimerController countdown = runCountdown(main);

        main.findViewById(R.id.history_item).performClick();
        // Idling lets the work queued by the click run before the fragments are searched.
        ShadowLooper.idleMainLooper();
        GroupsFragment groups = findFragment(main.getSupportFragmentManager(), GroupsFragment.class);
        assertNotNull(groups);
        // One group per board, holding the instruments of that board that have a history.
        waitUntil(() -> groups.items.stream().anyMatch(g -> g.items.size() == 1));
        // The group with exactly one instrument is taken. Its entry and the countdown must agree
        // on secondSegment of their record ids.
        Outline2 board = groups.items.stream().filter(g -> g.items.size() == 1).findFirst().get();
        assertEquals(countdown.getRecordId().secondSegment(), ((RecordId) board.items.get(0)).secondSegment());

        // The board's group lists the instrument by its name.
        groups.onItemSelected(board);
        // Same idle step, this time for the selection.
        ShadowLooper.idleMainLooper();
        HistoryInstrumentsFragment instruments = findFragment(main.getSupportFragmentManager(), HistoryInstrumentsFragment.class);
        waitUntil(() -> instruments.items.size() == 1);
        // "Tea" comes from runCountdown's default name.
        assertEquals("Tea", instruments.items.get(0).title);
    }

    /** The user's yearly Pro subscription, held by the billing stand-in and restored on the purchase screen. */
    static void restorePurchase(Context context) throws Exception {
        // Registers the billing service component and its BIND intent filter in the shadow package
        // manager, so a bind intent for that action resolves in the test.
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(context.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // StandInBillingService is static, so it is reset before this test's product and purchase
        // are put.
        StandInBillingService.reset();
        // One subscription product with a single yearly offer. Its formatted price is the text the
        // wait below looks for.
        StandInBillingService.putProduct("{\"productId\":\"o5bs\",\"type\":\"subs\",\"name\":\"Pro\",\"subscriptionOfferDetails\":"
                + "[{\"offerIdToken\":\"year\",\"pricingPhases\":[{\"formattedPrice\":\"$9.99\",\"billingPeriod\":\"P1Y\"}]}]}");
        // Marks that product id as purchased, with type subs, the type used in the product entry.
        StandInBillingService.setPurchase("o5bs", "subs");
        // The purchase screen is built only after the service holds the product and the purchase.
        MultiTimerProActivity pro = Robolectric.buildActivity(MultiTimerProActivity.class).setup().get();
        // Restored once the market has connected and listed its offers.
        waitUntil(() -> ((ProductButton) pro.findViewById(R.id.yearly_button)).titleField.getText().toString().contains("$9.99"));
        pro.findViewById(R.id.restore_button).performClick();
        // isPurchased is polled after the restore click until it turns true.
        waitUntil(() -> AppUtilsKt.isPurchased(context));
    }

    /**
     * Searches depth-first over the manager's fragments in list order. It descends into each
     * fragment's child manager before moving to the next sibling, and returns the first instance
     * of type, or null.
     */
    static <T> T findFragment(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = findFragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
