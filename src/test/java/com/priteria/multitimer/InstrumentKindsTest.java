package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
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
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;
import com.priteria.multitimer.use.ui.scene.pro.ProductButton;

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

/**
 * Each kind the add-instrument dialog offers, added to the first-start board and run there by
 * taps and popup actions on its own view, as a finger would.
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentKindsTest {

    // Rows of the add-instrument dialog.
    private static final int QUICK = 1, INTERVAL = 2, POMODORO = 3, COUNTUP = 4, STOPWATCH = 5,
            COUNTER = 6, CLOCK = 7, BUTTONS = 8;

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** The timers read the wall clock, which idling the looper does not move. */
    private static void passSecond() throws InterruptedException {
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** Lets the stored record of a change come back to the view. */
    private static void settle() throws InterruptedException {
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    private BoardContainerView board() {
        return (BoardContainerView) activity.getSupportFragmentManager().findFragmentByTag("law1").getView();
    }

    private void launch() throws InterruptedException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> board().getCurrentBoard() != null);
    }

    private static MTInstrumentView find(View view, Object id) {
        if (view instanceof MTInstrumentView) {
            InstrumentView shown = ((MTInstrumentView) view).concreteView;
            return shown != null && shown.getInstrument() != null
                    && ((RecordIdHolder) shown.getInstrument()).getRecordId().equals(id) ? (MTInstrumentView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MTInstrumentView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the dialog's row and returns the board view of the instrument it adds. */
    private InstrumentView add(int row) throws InterruptedException {
        if (activity == null) {
            launch();
        }
        return add(row, picked -> { });
    }

    /** As add(row), with a setting made on the offered instrument before it is picked. */
    private InstrumentView add(int row, Consumer<Instance> setting) throws InterruptedException {
        Object id = pick(row, setting);
        waitUntil(() -> find(board(), id) != null);
        InstrumentView view = find(board(), id).concreteView;
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        return view;
    }

    /** Picks the dialog's row; returns the record id of the instrument offered there. */
    private Object pick(int row, Consumer<Instance> setting) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).clickMenuItem(R.id.add_instrument);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        InstrumentsDialogView dialog = (InstrumentsDialogView) list.getParent().getParent();
        Instance picked = ((InstrumentItem) dialog.instruments.get(row)).instrument;
        setting.accept(picked);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
        return ((RecordIdHolder) picked).getRecordId();
    }

    private static MotionEvent at(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
    }

    private static void tap(InstrumentView view) {
        view.onSingleTapAt(at(150, 150));
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses the view and clicks the given action of the popup it shows. */
    private void popupAction(InstrumentView view, TextResource action) {
        popupAction(view, () -> action);
    }

    /** As above, for an action the long press builds (an add-time choice). */
    private void popupAction(InstrumentView view, Supplier<TextResource> built) {
        view.onLongPressAt(at(150, 150));
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextResource action = built.get();
        View button = findAction(popup.getContentView(), action);
        assertNotNull("no popup action " + action, button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findAction(View view, TextResource action) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener instanceof ClickDispatcher && ((ClickDispatcher) listener).argument == action) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAction(((ViewGroup) view).getChildAt(i), action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Start by a tap, a second later the shown time has moved; a tap pauses and the time stays;
     * a tap resumes; reset from the popup brings back the time at rest.
     */
    private void runsOnTheBoard(InstrumentView view, Supplier<Duration> shown) throws InterruptedException {
        Duration atRest = shown.get();
        tap(view);
        passSecond();
        Duration running = shown.get();
        assertNotEquals(atRest, running);
        tap(view);
        settle();
        Duration paused = shown.get();
        passSecond();
        assertEquals(paused, shown.get());
        tap(view);
        passSecond();
        assertNotEquals(paused, shown.get());
        popupAction(view, InstructionPresets.RESET);
        waitUntil(() -> atRest.equals(shown.get()));
    }

    @Test
    public void countupRunsOnTheBoard() throws InterruptedException {
        app.dial.TimerView view = (app.dial.TimerView) add(COUNTUP);
        runsOnTheBoard(view, view.itemView::getTime);
    }

    @Test
    public void pomodoroRunsOnTheBoard() throws InterruptedException {
        InstrumentCardView view = (InstrumentCardView) add(POMODORO);
        app.timer6.TimerView content = (app.timer6.TimerView) view.content;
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        DurationDialogView chooser = findChild(dialog.getWindow().getDecorView(), DurationDialogView.class);
        // Keys 5 and "min", as a finger types them.
        chooser.picker.onNumberPressed(5);
        chooser.picker.onUnitSelected(TimeUnit2.MINUTE);
        chooser.findViewById(R.id.done_button).performClick();
        ShadowLooper.idleMainLooper();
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
        waitUntil(() -> content.getTime().compareDuration(new Duration(5, TimeUnit.MINUTES)) > 0);
        popupAction(view, InstructionPresets.RESET);
        // At rest again, it keeps the time last chosen.
        waitUntil(() -> Boolean.FALSE.equals(content.getStarted()));
        assertEquals(new Duration(5, TimeUnit.MINUTES), content.getTime());
    }

    @Test
    public void intervalTimerRunsForAPaidUser() throws Exception {
        // The Play Store's billing service holds the user's one-time Pro purchase.
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(context.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        StandInBillingService.reset();
        StandInBillingService.putProduct("{\"productId\":\"by8t\",\"type\":\"inapp\",\"name\":\"Pro\","
                + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$19.99\"}}");
        StandInBillingService.setPurchase("by8t", "inapp");
        launch();
        // Unpaid yet on this device: the interval timer opens the purchase screen, where the
        // user restores the purchase.
        pick(INTERVAL, picked -> { });
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiTimerProActivity.class.getName(), purchase.getComponent().getClassName());
        MultiTimerProActivity pro = Robolectric.buildActivity(MultiTimerProActivity.class, purchase).setup().get();
        waitUntil(() -> ((ProductButton) pro.findViewById(R.id.onetime_button)).titleField.getText().toString().contains("$19.99"));
        pro.findViewById(R.id.restore_button).performClick();
        waitUntil(() -> AppUtilsKt.isPurchased(context));
        TimerView2 view = (TimerView2) add(INTERVAL);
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
        waitUntil(() -> ((StopwatchController) view.getInstrument()).getLaps().size() == 1);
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

    @Test
    public void counterAddsSubtractsAndResets() throws InterruptedException {
        InstrumentView view = add(COUNTER);
        app.timer.widget.TimerView content = findChild(view, app.timer.widget.TimerView.class);
        int start = content.getValue();
        // The right half adds a step, the left half takes one away.
        view.onSingleTapAt(at(260, 150));
        waitUntil(() -> content.getValue() == start + 1);
        view.onSingleTapAt(at(260, 150));
        waitUntil(() -> content.getValue() == start + 2);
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
        assertTrue(later.second != shown.second || later.minute != shown.minute);
    }

    @Test
    public void buttonStartsTheTimerItNames() throws InterruptedException {
        launch();
        // The button's rule: start the board's first seeded countdown, whatever its state.
        RecordRef first = (RecordRef) ((StoredBoard) board().getCurrentBoard()).getBoards().get(0);
        MTInstrumentView countdown = find(board(), first.recordId);
        ItemView countdownView = (ItemView) ((InstrumentCardView) countdown.concreteView).content;
        assertEquals(Boolean.FALSE, countdownView.getStarted());
        InstrumentView view = add(BUTTONS, picked -> ((RuleSet) ((RuleViewModel) picked).entity).sections =
                Collections.singletonList(new ColoredGroup("Go", ColorPalette.colorAt(context, 0),
                        Collections.singletonList(new Rule(first.recordId, TimerState.ANY, TimerAction.START)))));
        // One button, in the middle third of the view.
        view.onSingleTapAt(at(150, 150));
        waitUntil(() -> Boolean.TRUE.equals(countdownView.getStarted()));
    }

    @Test
    public void runningInstrumentSurvivesRecreation() throws InterruptedException {
        app.dial.TimerView view = (app.dial.TimerView) add(COUNTUP);
        Object id = ((RecordIdHolder) view.getInstrument()).getRecordId();
        tap(view);
        passSecond();
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> find(board(), id) != null);
        app.dial.TimerView again = (app.dial.TimerView) find(board(), id).concreteView;
        passSecond();
        Duration shown = again.itemView.getTime();
        assertTrue(shown.compareDuration(new Duration(2, TimeUnit.SECONDS)) >= 0);
        passSecond();
        assertNotEquals(shown, again.itemView.getTime());

        // The store, which a restarted app reads, holds it running too.
        Object[] stored = new Object[1];
        ((DesktopManager) ((ApplicationContext) context).getDesktopLazy().get()).observeRecord((RecordId) id,
                Looper.getMainLooper(), new Operation() {
                    @Override
                    public Object invoke(Object first, Object second) {
                        stored[0] = first;
                        return null;
                    }
                });
        waitUntil(() -> stored[0] != null);
        assertEquals(TimerPhase.WORK, ((timer2.TimerController) stored[0]).getSnapshot().phase);
    }

    private static <T> T findChild(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findChild(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
