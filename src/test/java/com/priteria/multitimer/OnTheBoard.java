package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;
import com.priteria.multitimer.use.ui.scene.pro.ProductButton;
import com.priteria.multitimer.use.ui.scene.single.MTSingleActivity;

import app.board.view.BoardContainerView;
import app.boards.InstrumentView;
import app.dialogs.InstructionPresets;
import app.helpers.AppUtilsKt;
import app.ui.picker.TextResource;
import app.widget.ClickDispatcher;
import events.Instance;
import instrument.ui.InstrumentItem;
import instrument.ui.InstrumentsDialogView;
import records.RecordIdHolder;
import w1.StandInBillingService;

/**
 * The first-start board as a finger uses it, shared by the tests of instruments on the board: the
 * app started from the manifest, instruments added from the board menu's dialog, taps and popup
 * actions on their views.
 */
abstract class OnTheBoard {

    // Rows of the add-instrument dialog.
    static final int QUICK = 1, INTERVAL = 2, POMODORO = 3, COUNTUP = 4, STOPWATCH = 5,
            COUNTER = 6, CLOCK = 7, BUTTONS = 8;

    final Context context = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** The timers read the wall clock, which idling the looper does not move. */
    static void passSecond() throws InterruptedException {
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** Lets the stored record of a change come back to the view. */
    static void settle() throws InterruptedException {
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    BoardContainerView board() {
        return (BoardContainerView) activity.getSupportFragmentManager().findFragmentByTag("law1").getView();
    }

    void launch() throws InterruptedException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> board().getCurrentBoard() != null);
    }

    static MTInstrumentView find(View view, Object id) {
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
    InstrumentView add(int row) throws InterruptedException {
        if (activity == null) {
            launch();
        }
        return add(row, picked -> { });
    }

    /** As add(row), with a setting made on the offered instrument before it is picked. */
    InstrumentView add(int row, Consumer<Instance> setting) throws InterruptedException {
        Object id = pick(row, setting);
        waitUntil(() -> find(board(), id) != null);
        InstrumentView view = find(board(), id).concreteView;
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        return view;
    }

    /** Picks the dialog's row; returns the record id of the instrument offered there. */
    Object pick(int row, Consumer<Instance> setting) throws InterruptedException {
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

    static Intent sent(PendingIntent pending) {
        return shadowOf(pending).getSavedIntent();
    }

    /** The alarm set for the receiver (directly, or through the app's alarm scheduler), or null. */
    static ShadowAlarmManager.ScheduledAlarm alarmFor(Context context, Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent inner = sent(alarm.operation).getParcelableExtra("nni4");
            Intent target = inner != null ? inner : sent(alarm.operation);
            if (target.getComponent() != null && receiver.getName().equals(target.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    static MotionEvent at(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
    }

    static void tap(InstrumentView view) {
        view.onSingleTapAt(at(150, 150));
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses the view and clicks the given action of the popup it shows. */
    static void popupAction(InstrumentView view, TextResource action) {
        popupAction(view, () -> action);
    }

    /** As above, for an action the long press builds (an add-time choice). */
    static void popupAction(InstrumentView view, Supplier<TextResource> built) {
        view.onLongPressAt(at(150, 150));
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextResource action = built.get();
        View button = findAction(popup.getContentView(), action);
        assertNotNull("no popup action " + action, button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The instrument's single screen, opened from its board popup. */
    MTSingleActivity singleScreen(InstrumentView view) {
        popupAction(view, InstructionPresets.SINGLE_VIEW);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (!MTSingleActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return Robolectric.buildActivity(MTSingleActivity.class, intent).setup().get();
    }

    /** The first view of the type in the tree under view (itself included), or null. */
    static <T> T findChild(View view, Class<T> type) {
        return findChild(view, type, found -> true);
    }

    static <T> T findChild(View view, Class<T> type, Predicate<T> wanted) {
        if (type.isInstance(view) && wanted.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findChild(((ViewGroup) view).getChildAt(i), type, wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findAction(View view, TextResource action) {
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
     * The interval timer is paid: the Play Store's billing service holds the user's one-time Pro
     * purchase; picking the interval timer opens the purchase screen, where the user restores it.
     */
    void launchPaid() throws Exception {
        holdOneTimePurchase(context);
        launch();
        pick(INTERVAL, picked -> { });
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiTimerProActivity.class.getName(), purchase.getComponent().getClassName());
        MultiTimerProActivity pro = Robolectric.buildActivity(MultiTimerProActivity.class, purchase).setup().get();
        waitUntil(() -> ((ProductButton) pro.findViewById(R.id.onetime_button)).titleField.getText().toString().contains("$19.99"));
        pro.findViewById(R.id.restore_button).performClick();
        waitUntil(() -> AppUtilsKt.isPurchased(context));
    }

    /** The user's one-time Pro purchase, restored on the Pro screen from the Play Store. */
    static void restoreOneTimePurchase(Context context) throws Exception {
        holdOneTimePurchase(context);
        MultiTimerProActivity pro = Robolectric.buildActivity(MultiTimerProActivity.class).setup().get();
        waitUntil(() -> ((ProductButton) pro.findViewById(R.id.onetime_button)).titleField.getText().toString().contains("$19.99"));
        pro.findViewById(R.id.restore_button).performClick();
        waitUntil(() -> AppUtilsKt.isPurchased(context));
        pro.finish();
    }

    /** The Play Store's billing service (the stand-in) holds the user's one-time Pro purchase. */
    static void holdOneTimePurchase(Context context) throws Exception {
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(context.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        StandInBillingService.reset();
        StandInBillingService.putProduct("{\"productId\":\"by8t\",\"type\":\"inapp\",\"name\":\"Pro\","
                + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$19.99\"}}");
        StandInBillingService.setPurchase("by8t", "inapp");
    }
}
