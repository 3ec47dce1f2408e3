/*
 * Adds each instrument kind to the board and drives it by taps, single taps at chosen points and
 * popup actions, checking what its view shows. Most checks compare a value read from the view
 * before and after a second passes. They assert change or no change, not exact times, so they hold
 * whatever the seeded value is. runsOnTheBoard is the shared start, pause, resume and reset
 * scenario. The other tests cover kind-specific paths: the quick timer's keypad, stopwatch laps
 * and their single-screen results, counter halves, rule buttons, recreation and the drawer's
 * default row.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;
import com.priteria.multitimer.use.ui.scene.pro.ProductButton;
import com.priteria.multitimer.use.ui.scene.single.MTSingleActivity;

import app.board.view.BoardContainerView;
import app.board.view.BoardFragment;
import app.boards.InstrumentView;
import app.clock.ClockView;
import app.clock2.DayTime;
import app.dialogs.DurationDialogView;
import app.tile.TimerView2;
import app.timer4.StopwatchController;
import app.timer7.StatusView;
import app.view.InstrumentCardView;
import app.desktop.DesktopManager;
import app.timer.state.TimerPhase;
import com.priteria.multitimer.app.ApplicationContext;
import functions.Operation;
import records.RecordId;
import app.helpers.AppUtilsKt;
import app.tile.TileView;
import w1.StandInBillingService;
import app.view.ItemView;
import app.links.StoredBoard;
import app.rules.RuleSet;
import app.rules.RuleViewModel;
import automation.ColoredGroup;
import automation.Rule;
import color.ColorPalette;
import records.RecordRef;
import timer.state.TimerAction;
import timer.state.TimerState;
import app.dialogs.InstructionPresets;
import app.duration.Duration;
import app.duration.TimeUnit2;
import app.ui.picker.TextResource;
import app.widget.ClickDispatcher;
import events.Instance;
import instrument.ui.InstrumentItem;
import instrument.ui.InstrumentsDialogView;
import records.RecordIdHolder;
import timer2.RDReader;
import ui.stopwatch.StatsPanel;

/**
 * Each kind the add-instrument dialog offers, added to the first-start board and run there by
 * taps and popup actions on its own view, as a finger would.
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentKindsTest extends OnTheBoard {

    /**
     * Start by a tap, a second later the shown time has moved; a tap pauses and the time stays;
     * a tap resumes; reset from the popup brings back the time at rest.
     */
    private void runsOnTheBoard(InstrumentView view, Supplier<Duration> shown) throws InterruptedException {
        // The time shown at rest is kept, and the reset is checked against it by Duration
        // equality.
        Duration atRest = shown.get();
        tap(view);
        passSecond();
        Duration running = shown.get();
        // Only a change is asserted, so the check holds for kinds that count up as well as down.
        assertNotEquals(atRest, running);
        tap(view);
        settle();
        // The paused value is read only after settle. The read a second later must equal it.
        Duration paused = shown.get();
        passSecond();
        assertEquals(paused, shown.get());
        tap(view);
        passSecond();
        // Resuming must move the time again.
        assertNotEquals(paused, shown.get());
        popupAction(view, InstructionPresets.RESET);
        // The return to the rest time is awaited, not asserted at once.
        waitUntil(() -> atRest.equals(shown.get()));
    }

    @Test
    public void countupRunsOnTheBoard() throws InterruptedException {
        app.dial.TimerView view = (app.dial.TimerView) add(COUNTUP);
        // The count-up's time is read through the dial view's itemView.
        runsOnTheBoard(view, view.itemView::getTime);
    }

    /** The drawer's seeded "Default" row is the reset-all setting: a running count-up is at rest again. */
    @Test
    public void drawerDefaultRowResetsTheInstruments() throws InterruptedException {
        app.dial.TimerView view = (app.dial.TimerView) add(COUNTUP);
        Duration atRest = view.itemView.getTime();
        tap(view);
        passSecond();
        assertNotEquals(atRest, view.itemView.getTime());
        RecyclerView commands = activity.findViewById(R.id.commands_list);
        // Exactly one command is expected: the seeded row.
        waitUntil(() -> commands.getAdapter().getItemCount() == 1);
        // An exact 800×1600 measure and layout makes the list create a holder for position 0.
        // Before layout, findViewHolderForAdapterPosition would return null.
        commands.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        commands.layout(0, 0, 800, 1600);
        commands.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> atRest.equals(view.itemView.getTime()));
    }

    @Test
    public void pomodoroRunsOnTheBoard() throws InterruptedException {
        InstrumentCardView view = (InstrumentCardView) add(POMODORO);
        app.timer6.TimerView content = (app.timer6.TimerView) view.content;
        // At rest a pomodoro shows 25 minutes, checked before the shared scenario runs.
        assertEquals(new Duration(25, TimeUnit.MINUTES), content.getTime());
        runsOnTheBoard(view, content::getTime);
    }

    @Test
    public void quickTimerStartsFromTheTimeChosen() throws InterruptedException {
        InstrumentCardView view = (InstrumentCardView) add(QUICK);
        app.timer.dialog.TimerView content = (app.timer.dialog.TimerView) view.content;
        // At rest a tap asks for the time to run.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(view);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        // Done with nothing typed only closes the keypad; the next tap asks again.
        Dialog empty = ShadowDialog.getLatestDialog();
        empty.findViewById(R.id.done_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(empty.isShowing());
        tap(view);
        waitUntil(() -> ShadowDialog.getLatestDialog() != empty);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The chooser is the DurationDialogView inside the new dialog's window.
        DurationDialogView chooser = findChild(dialog.getWindow().getDecorView(), DurationDialogView.class);
        // Keys 5 and "min", as a finger types them.
        chooser.picker.onNumberPressed(5);
        chooser.picker.onUnitSelected(TimeUnit2.MINUTE);
        chooser.findViewById(R.id.done_button).performClick();
        ShadowLooper.idleMainLooper();
        // One second after starting from 5 minutes, the time must lie strictly between 4 and 5
        // minutes, which shows it counts down from the chosen value.
        passSecond();
        Duration running = content.getTime();
        assertTrue(running.compareDuration(new Duration(5, TimeUnit.MINUTES)) < 0);
        assertTrue(running.compareDuration(new Duration(4, TimeUnit.MINUTES)) > 0);
        tap(view);
        settle();
        Duration paused = content.getTime();
        passSecond();
        assertEquals(paused, content.getTime());
        tap(view);
        passSecond();
        assertNotEquals(paused, content.getTime());
        // The popup's first add-time choice adds a minute to the run.
        popupAction(view, () -> (TextResource) app.timer.dialog.TimerDialogs.defaultItems.get(0));
        // The run was under 5 minutes, so rising above 5 shows the added time arrived.
        waitUntil(() -> content.getTime().compareDuration(new Duration(5, TimeUnit.MINUTES)) > 0);
        popupAction(view, InstructionPresets.RESET);
        // At rest again, it keeps the time last chosen.
        waitUntil(() -> Boolean.FALSE.equals(content.getStarted()));
        // At rest the shown time is the chosen 5 minutes, not the remaining or extended time.
        assertEquals(new Duration(5, TimeUnit.MINUTES), content.getTime());
    }

    @Test
    public void intervalTimerRunsForAPaidUser() throws Exception {
        // launchPaid runs before add, so the board is already in the paid state when the interval
        // timer is added.
        launchPaid();
        TimerView2 view = (TimerView2) add(INTERVAL);
        // The interval timer's time is read through its TileView content.
        runsOnTheBoard(view, ((TileView) view.content)::getTime);
    }

    @Test
    public void stopwatchTakesLapsPausesAndResets() throws InterruptedException {
        TimerView2 view = (TimerView2) add(STOPWATCH);
        StatusView content = (StatusView) view.content;
        Duration atRest = content.getTime();
        tap(view);
        passSecond();
        assertNotEquals(atRest, content.getTime());
        popupAction(view, InstructionPresets.LAP);
        // The lap comes from the popup, and the controller's lap list is awaited until it holds
        // one entry.
        waitUntil(() -> ((StopwatchController) view.getInstrument()).getLaps().size() == 1);
        // Here the pause comes from the popup rather than a tap; the resume below still uses a
        // tap.
        popupAction(view, InstructionPresets.PAUSE);
        settle();
        Duration paused = content.getTime();
        passSecond();
        assertEquals(paused, content.getTime());
        tap(view);
        passSecond();
        assertNotEquals(paused, content.getTime());
        popupAction(view, InstructionPresets.RESET);
        waitUntil(() -> atRest.equals(content.getTime()));
    }

    /** The single screen's Results tab lists the laps newest first, each row under its own lap's number. */
    @Test
    public void singleScreenResultsNumberEachLapAsTaken() throws InterruptedException {
        TimerView2 view = (TimerView2) add(STOPWATCH);
        tap(view);
        passSecond();
        popupAction(view, InstructionPresets.LAP);
        passSecond();
        popupAction(view, InstructionPresets.LAP);
        // Two laps about a second apart, so their totals differ.
        waitUntil(() -> ((StopwatchController) view.getInstrument()).getLaps().size() == 2);
        MTSingleActivity single = singleScreen(view);
        // The Results tab is the second child of the tab container, so at least two tabs are
        // awaited before index 1 is clicked.
        waitUntil(() -> single.tabBarLayout.tabContainer.getChildCount() > 1);
        single.tabBarLayout.tabContainer.getChildAt(1).performClick();
        // A one-element array lets the lambda store the panel it found, because a captured local
        // must be effectively final.
        StatsPanel[] results = new StatsPanel[1];
        waitUntil(() -> (results[0] = findChild(single.getWindow().getDecorView(), StatsPanel.class)) != null
                && results[0].stats.size() == 2);
        RecyclerView rows = results[0].findViewById(R.id.recycler_view);
        // Measure and layout give holders for rows 0 and 1; without them the loop's lookups would
        // return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 1600);
        List<Duration> laps = ((StopwatchController) view.getInstrument()).getLaps();
        // The newest lap first: row "2" shows the total at the second lap, row "1" at the first.
        for (int row = 0; row < 2; row++) {
            // Row 0 shows "2" and laps.get(1); row 1 shows "1" and laps.get(0). Each time is
            // formatted the way the panel formats it.
            View shown = rows.findViewHolderForAdapterPosition(row).itemView;
            assertEquals(String.valueOf(2 - row), ((TextView) shown.findViewById(R.id.number_view)).getText().toString());
            assertEquals(RDReader.formatDuration(context, laps.get(1 - row), StatsPanel.UNITS, 8),
                    ((TextView) shown.findViewById(R.id.time_result_view)).getText().toString());
        }
    }

    @Test
    public void counterAddsSubtractsAndResets() throws InterruptedException {
        InstrumentView view = add(COUNTER);
        app.timer.widget.TimerView content = findChild(view, app.timer.widget.TimerView.class);
        // Values are checked relative to the starting value, so the seeded count does not matter.
        int start = content.getValue();
        // The right half adds a step, the left half takes one away.
        view.onSingleTapAt(at(260, 150));
        // Each step is awaited until it reaches its exact expected value before the next tap.
        waitUntil(() -> content.getValue() == start + 1);
        view.onSingleTapAt(at(260, 150));
        waitUntil(() -> content.getValue() == start + 2);
        // After +1, +1 and −1 the count is start + 1; the reset then brings it back to start.
        view.onSingleTapAt(at(40, 150));
        waitUntil(() -> content.getValue() == start + 1);
        popupAction(view, InstructionPresets.RESET);
        waitUntil(() -> content.getValue() == start);
    }

    @Test
    public void clockShowsTheTimeGoingOn() throws InterruptedException {
        ClockView view = (ClockView) add(CLOCK);
        DayTime shown = view.clock.getTime();
        assertNotNull(shown);
        passSecond();
        DayTime later = view.clock.getTime();
        // Either field changing passes. After a second the second field moves, including when it
        // wraps from 59 to 0.
        assertTrue(later.second != shown.second || later.minute != shown.minute);
    }

    @Test
    public void buttonStartsTheTimerItNames() throws InterruptedException {
        launch();
        // The button's rule: start the board's first seeded countdown, whatever its state.
        RecordRef first = (RecordRef) ((StoredBoard) board().getCurrentBoard()).getBoards().get(0);
        MTInstrumentView countdown = find(board(), first.recordId);
        ItemView countdownView = (ItemView) ((InstrumentCardView) countdown.concreteView).content;
        // The countdown must be at rest before the button is added.
        assertEquals(Boolean.FALSE, countdownView.getStarted());
        // The picked rule set's sections are replaced by one group, "Go", in palette colour 0. It
        // holds one rule: START that countdown in any state.
        InstrumentView view = add(BUTTONS, picked -> ((RuleSet) ((RuleViewModel) picked).entity).sections =
                Collections.singletonList(new ColoredGroup("Go", ColorPalette.colorAt(context, 0),
                        Collections.singletonList(new Rule(first.recordId, TimerState.ANY, TimerAction.START)))));
        // One button, in the middle third of the view.
        view.onSingleTapAt(at(150, 150));
        // The button's tap is shown to work by the countdown reporting started.
        waitUntil(() -> Boolean.TRUE.equals(countdownView.getStarted()));
    }

    @Test
    public void runningInstrumentSurvivesRecreation() throws InterruptedException {
        app.dial.TimerView view = (app.dial.TimerView) add(COUNTUP);
        // The record id, read before recreation, is the handle used to find the view again
        // afterwards.
        Object id = ((RecordIdHolder) view.getInstrument()).getRecordId();
        tap(view);
        passSecond();
        // recreate destroys and rebuilds the activity. The activity field is reassigned so it
        // refers to the new instance.
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> find(board(), id) != null);
        app.dial.TimerView again = (app.dial.TimerView) find(board(), id).concreteView;
        passSecond();
        Duration shown = again.itemView.getTime();
        // About one second ran before recreation and one after. At least 2 seconds therefore shows
        // the run continued rather than restarting.
        assertTrue(shown.compareDuration(new Duration(2, TimeUnit.SECONDS)) >= 0);
        passSecond();
        // A further second must move the time, so it is still running.
        assertNotEquals(shown, again.itemView.getTime());

        // The store, which a restarted app reads, holds it running too.
        Object[] stored = new Object[1];
        ((DesktopManager) ((ApplicationContext) context).getDesktopLazy().get()).observeRecord((RecordId) id,
                Looper.getMainLooper(), new Operation() {
                    @Override
                    public Object invoke(Object first, Object second) {
                        // The callback's first argument is the stored record. A one-element array
                        // carries it out of the callback.
                        stored[0] = first;
                        return null;
                    }
                });
        waitUntil(() -> stored[0] != null);
        // The stored controller's snapshot must be in TimerPhase.WORK.
        assertEquals(TimerPhase.WORK, ((timer2.TimerController) stored[0]).getSnapshot().phase);
    }
}
