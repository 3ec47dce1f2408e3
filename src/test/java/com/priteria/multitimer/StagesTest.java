package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.insteditor.MTInstrumentEditorActivity;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;
import com.priteria.multitimer.use.ui.scene.single.MTSingleActivity;
import com.priteria.multitimer.use.ui.scene.pro.ProductButton;

import app.board.view.BoardContainerView;
import app.boards.InstrumentView;
import app.dialog.DurationDialogView;
import app.dialogs.InstructionPresets;
import app.duration.Duration;
import app.helpers.AppUtilsKt;
import app.model3.IntervalTimer;
import app.tile.TileView;
import app.tile.TimerView2;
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
public class StagesTest {

    // Rows of the add-instrument dialog.
    private static final int INTERVAL = 2, POMODORO = 3;

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    private static void waitUntil(BooleanSupplier condition) throws Exception {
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
    private static void passSecond() throws Exception {
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private BoardContainerView board() {
        return (BoardContainerView) activity.getSupportFragmentManager().findFragmentByTag("law1").getView();
    }

    private void launch() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> board().getCurrentBoard() != null);
    }

    /** The interval timer is paid: the user's Pro purchase, restored on the purchase screen. */
    private void launchPaid() throws Exception {
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(context.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        StandInBillingService.reset();
        StandInBillingService.putProduct("{\"productId\":\"by8t\",\"type\":\"inapp\",\"name\":\"Pro\","
                + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$19.99\"}}");
        StandInBillingService.setPurchase("by8t", "inapp");
        launch();
        pick(INTERVAL, picked -> { });
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        MultiTimerProActivity pro = Robolectric.buildActivity(MultiTimerProActivity.class, purchase).setup().get();
        waitUntil(() -> ((ProductButton) pro.findViewById(R.id.onetime_button)).titleField.getText().toString().contains("$19.99"));
        pro.findViewById(R.id.restore_button).performClick();
        waitUntil(() -> AppUtilsKt.isPurchased(context));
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

    /** Picks the dialog's row, with a setting made on the offered instrument; returns its board view. */
    private InstrumentView add(int row, Consumer<Instance> setting) throws Exception {
        Object id = pick(row, setting);
        waitUntil(() -> find(board(), id) != null);
        InstrumentView view = find(board(), id).concreteView;
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        return view;
    }

    private Object pick(int row, Consumer<Instance> setting) throws Exception {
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

    private void popupAction(InstrumentView view, TextResource action) {
        view.onLongPressAt(at(150, 150));
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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

    private static Timer stage(String name, int seconds, ArgbColor color) {
        Timer stage = new Timer();
        stage.name = name;
        stage.time = new Duration(seconds, TimeUnit.SECONDS);
        stage.color = color;
        return stage;
    }

    /** Two stages, "Warm" and a minute of "Run", set as the interval editor saves them. */
    private TileView intervalOnBoard(int warmSeconds, boolean waitAtStageEnd) throws Exception {
        launchPaid();
        TimerView2 view = (TimerView2) add(INTERVAL, picked -> {
            ResourceCache settings = new ResourceCache(1);
            settings.put(TimerDefaults.second, Arrays.asList(stage("Warm", warmSeconds, ColorPalette.colorAt(context, 1)),
                    stage("Run", 60, ColorPalette.colorAt(context, 2))));
            settings.put(TimerDefaults.fourth, waitAtStageEnd);
            ((IntervalTimer) picked).applySettings(settings);
        });
        tap(view);
        TileView tile = (TileView) view.content;
        waitUntil(() -> "1. Warm".equals(tile.getName()));
        assertEquals(ColorPalette.colorAt(context, 1), tile.getColor());
        return tile;
    }

    @Test
    public void intervalGoesOnWhenAStageRunsOut() throws Exception {
        TileView tile = intervalOnBoard(1, false);
        passSecond();
        waitUntil(() -> "2. Run".equals(tile.getName()));
        assertEquals(ColorPalette.colorAt(context, 2), tile.getColor());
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
        assertEquals(Boolean.FALSE, tile.getTimeDynamic());
        assertEquals(new Duration(60, TimeUnit.SECONDS), tile.getTime());
        // The popup's "continue" starts the next stage.
        popupAction(view, InstructionPresets.RESUME_ALT);
        waitUntil(() -> tile.getStateText() == null);
        assertEquals(Boolean.TRUE, tile.getTimeDynamic());
        assertEquals(ColorPalette.colorAt(context, 2), tile.getColor());
        passSecond();
        assertTrue(tile.getTime().compareDuration(new Duration(60, TimeUnit.SECONDS)) < 0);
    }

    @Test
    public void singleScreenNextButtonStartsTheNextStage() throws Exception {
        TileView tile = intervalOnBoard(60, false);
        popupAction((InstrumentView) tile.getParent(), InstructionPresets.SINGLE_VIEW);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (!MTSingleActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        MTSingleActivity single = Robolectric.buildActivity(MTSingleActivity.class, intent).setup().get();
        InstrumentControls[] controls = new InstrumentControls[1];
        waitUntil(() -> (controls[0] = findChild(single.getWindow().getDecorView(), InstrumentControls.class)) != null
                && controls[0].nextButton.isEnabled());
        controls[0].nextButton.performClick();
        waitUntil(() -> "2. Run".equals(tile.getName()));
        assertEquals(ColorPalette.colorAt(context, 2), tile.getColor());
        waitUntil(() -> controls[0].titleLabel.getText().toString().startsWith("2. Run"));
    }

    @Test
    public void pomodoroWaitsAfterWorkAndATapStartsTheBreak() throws Exception {
        launch();
        InstrumentCardView view = (InstrumentCardView) add(POMODORO, picked -> {
            // A one-second work stage, as the pomodoro editor saves it.
            ResourceCache settings = new ResourceCache(1);
            settings.put(timer4.TimerDefaults.IDLE_STATE, new Duration(1, TimeUnit.SECONDS));
            ((app.timer2.TimerController) picked).bind(settings);
        });
        app.timer6.TimerView content = (app.timer6.TimerView) view.content;
        tap(view);
        waitUntil(() -> Boolean.TRUE.equals(content.getStarted()));
        assertNull(content.getStateText());
        passSecond();
        waitUntil(() -> "WAIT".equals(content.getStateText()));
        // A tap in the wait starts the break: five minutes to go.
        tap(view);
        waitUntil(() -> content.getStateText() == null);
        assertTrue(content.getTime().compareDuration(new Duration(4, TimeUnit.MINUTES)) > 0);
        assertTrue(content.getTime().compareDuration(new Duration(5, TimeUnit.MINUTES)) <= 0);
    }

    @Test
    public void pomodoroEditorKeepsWorkTimeWhenDigitsHaveNoUnit() throws Exception {
        launch();
        InstrumentView view = add(POMODORO, picked -> { });
        popupAction(view, InstructionPresets.EDIT);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (!MTInstrumentEditorActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        MTInstrumentEditorActivity editor = Robolectric.buildActivity(MTInstrumentEditorActivity.class, intent).setup().get();
        waitUntil(() -> editor.editorFragment != null && editor.editorFragment.getView() != null);
        PomodoroEditorFragment fragment = (PomodoroEditorFragment) editor.editorFragment;
        Duration before = fragment.workTimeView.getValue();
        fragment.workTimeView.performClick();
        DurationDialogView time = findChild(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DurationDialogView.class);
        // "45" and Done, with no unit key: the picker holds no finished time.
        time.picker.findViewById(R.id.button_4).performClick();
        time.picker.findViewById(R.id.button_5).performClick();
        time.findViewById(R.id.done_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before, fragment.workTimeView.getValue());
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
