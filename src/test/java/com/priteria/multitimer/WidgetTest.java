/*
 * Tests the single-instrument home-screen widget AppWidget_u7lv on Robolectric's shadow widget
 * manager. Widgets are created with the init layout and configured through the activity named in
 * the provider xml. Each check reads the views the manager holds for a widget id. The app's store
 * updates widgets and records asynchronously, so every check goes through waitFor, which advances
 * the main looper's clock. Helpers build on each other: addConfiguredWidget waits for the seeded
 * board, then picks a row in the configuration screen. configuredWidget also waits for the
 * widget's views to appear. stored and phase read the instrument's current state back from the
 * store.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.id.AppWidget_u7lv;
import com.priteria.multitimer.use.appwidget.AWSingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.image.source.BitmapSource;
import app.widget.BoardItem;
import app.widget.InstrumentItem;
import functions.Operation;
import records.RecordId;
import timer.TimerController;

/** The home-screen widget under the widget host: added, configured, drawn and used. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends OnTheBoard {

    private final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    /** Runs the main looper (and its clock, for the store's delayed redraw) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" if the condition does not hold within 10 s of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper clock 100 ms forward so delayed posts run; the short sleep
            // gives the store's own threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The configuration activity the provider's appwidget-provider xml names, as a launcher reads it. */
    private ComponentName configureActivity() throws Exception {
        // GET_META_DATA is needed for the receiver's meta-data, which names the provider xml
        // resource.
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(
                new ComponentName(app, AppWidget_u7lv.class), PackageManager.GET_META_DATA);
        XmlResourceParser xml = app.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        // Moves past the prolog to the first start tag, the xml's root element.
        while (xml.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("appwidget-provider", xml.getName());
        // unflattenFromString with "package/class" builds the ComponentName; a class name that
        // starts with '.' is joined to the package.
        return ComponentName.unflattenFromString(app.getPackageName() + "/"
                + xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"));
    }

    /** The instrument as the app's store holds it now. */
    private TimerController stored(RecordId id) throws InterruptedException {
        // One-element array so the callback can hand back the record it receives.
        Object[] found = new Object[1];
        // The store calls back on the main looper with the record as the first argument.
        app.getDesktopManager().get().observeRecord(id, Looper.getMainLooper(), new Operation() {
            @Override
            public Object invoke(Object first, Object second) {
                found[0] = first;
                return null;
            }
        });
        // Waits until the callback has run; a record that never arrives ends in the timeout.
        waitFor(() -> found[0] != null);
        return (TimerController) found[0];
    }

    /**
     * Waits for the app's first start to seed its board "My timers" (the seeding and the settings
     * screen's read each run on their own thread).
     */
    private void waitForSeededBoard() throws InterruptedException {
        boolean[] seeded = new boolean[1];
        // Each round asks the store once whether a current record exists, and repeats the question
        // until the answer is true.
        while (!seeded[0]) {
            // Reset each round, so the inner wait covers only this round's answer.
            boolean[] done = new boolean[1];
            app.getDesktopManager().get().observe(
                    repo -> ((app.desktop.RecordRepository) repo).getCurrentRecord() != null,
                    Looper.getMainLooper(), new Operation() {
                        @Override
                        public Object invoke(Object first, Object second) {
                            seeded[0] = Boolean.TRUE.equals(first);
                            done[0] = true;
                            return null;
                        }
                    });
            waitFor(() -> done[0]);
        }
    }

    /**
     * Adds a widget and configures it, through its settings screen, with the board's first
     * instrument of the source type (0 a countdown, as the seeded board's first, 2 a count-up).
     */
    private RecordId addConfiguredWidget(int widgetId, int sourceType) throws Exception {
        waitForSeededBoard();
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(configureActivity())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The configuration intent carries the widget id, as a host would send it.
        AWSingleActivity activity = Robolectric.buildActivity(AWSingleActivity.class, configure).setup().get();
        // The list is read from the store on its own thread; the seeded board "My timers" lists first.
        waitFor(() -> !activity.items.isEmpty());
        // The seeded board's row comes first, ahead of its instruments.
        assertTrue(activity.items.get(0) instanceof BoardItem);
        int row = 0;
        // Finds the first instrument row whose source type matches; type 0 is the seeded board's
        // first countdown.
        while (!(activity.items.get(row) instanceof InstrumentItem
                && ((BitmapSource) ((InstrumentItem) activity.items.get(row)).instrument).sourceType == sourceType)) {
            row++;
        }
        RecordId id = ((InstrumentItem) activity.items.get(row)).getKey();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A 20000-pixel height so every row gets a view holder and the chosen row can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();

        // Configuring ends the activity with RESULT_OK, and the widget's stored setting now has
        // the picked instrument as its root.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(id, app.getWidgets().load(widgetId).root);
        return id;
    }

    @Test
    public void configuredWidgetShowsCountdownAndItsStartButtonStartsIt() throws Exception {
        int widgetId = shadowOf(manager).createWidget(AppWidget_u7lv.class, R.layout.w_single_widget_init);
        // Not configured yet: the widget shows its configuration button.
        assertTrue(shadowOf(manager).getViewFor(widgetId).findViewById(R.id.config_button) != null);
        // Before configuration the widget has no name field.
        assertTrue(shadowOf(manager).getViewFor(widgetId).findViewById(R.id.name_field) == null);

        RecordId id = addConfiguredWidget(widgetId, 0);
        // The store redraws the widget with the countdown's views.
        waitFor(() -> shadowOf(manager).getViewFor(widgetId).findViewById(R.id.name_field) != null);
        TextView name = shadowOf(manager).getViewFor(widgetId).findViewById(R.id.name_field);
        // The widget's name field shows the stored instrument's name.
        assertEquals(stored(id).getName(), name.getText().toString());

        // The menu button shows the actions; the first, start, starts the countdown.
        shadowOf(manager).getViewFor(widgetId).findViewById(R.id.menu_button).performClick();
        waitFor(() -> shadowOf(manager).getViewFor(widgetId).findViewById(R.id.actions_view) != null);
        View actions = shadowOf(manager).getViewFor(widgetId).findViewById(R.id.actions_view);
        // Child 0 of the actions view is padding, so child 1 is the first action.
        TextView start = ((android.view.ViewGroup) actions).getChildAt(1).findViewById(R.id.text_field);
        assertEquals(app.getString(R.string.j5cb), start.getText().toString());
        // Ordinal 0 is the state before the countdown starts.
        assertEquals(0, stored(id).getCurrentState().state.ordinal());
        ((android.view.ViewGroup) actions).getChildAt(1).performClick();
        waitFor(() -> {
            // stored throws the checked InterruptedException, which a BooleanSupplier cannot, so
            // it is rethrown unchecked.
            try {
                return stored(id).getCurrentState().state.ordinal() != 0;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // The widget follows: it shows the running countdown again.
        waitFor(() -> shadowOf(manager).getViewFor(widgetId).findViewById(R.id.name_field) != null);
    }

    /**
     * The view the shadow manager currently holds for the widget; it changes each time the widget
     * is redrawn.
     */
    private View widgetView(int widgetId) {
        return shadowOf(manager).getViewFor(widgetId);
    }

    /** Configures a widget and waits for it to show the instrument. */
    private RecordId configuredWidget(int widgetId) throws Exception {
        RecordId id = addConfiguredWidget(widgetId, 0);
        waitFor(() -> widgetView(widgetId).findViewById(R.id.name_field) != null);
        return id;
    }

    private int phase(RecordId id) {
        try {
            // The ordinal of the stored instrument's current state, re-read from the store on
            // every call.
            return stored(id).getCurrentState().state.ordinal();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A tap on the widget runs the first action of the countdown's phase: start, then pause. The
     * time shows as text while it stands and as a running chronometer while it runs.
     */
    @Test
    public void tapOnWidgetStartsThenPausesAndTheTimeFollows() throws Exception {
        int widgetId = shadowOf(manager).createWidget(AppWidget_u7lv.class, R.layout.w_single_widget_init);
        RecordId id = configuredWidget(widgetId);
        // The seeded first countdown runs one minute.
        assertEquals(View.VISIBLE, widgetView(widgetId).findViewById(R.id.value_text_field).getVisibility());
        assertEquals(View.INVISIBLE, widgetView(widgetId).findViewById(R.id.value_chronometer).getVisibility());
        assertEquals("01:00", ((TextView) widgetView(widgetId).findViewById(R.id.value_text_field)).getText().toString());

        widgetView(widgetId).findViewById(R.id.root_view).performClick();
        // Phase 2 is WORK: running; the store redraws the widget with a chronometer.
        waitFor(() -> phase(id) == 2);
        waitFor(() -> widgetView(widgetId).findViewById(R.id.value_chronometer).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, widgetView(widgetId).findViewById(R.id.value_text_field).getVisibility());
        // The chronometer counts the minute down toward zero (no minus sign ahead of it).
        String running = ((TextView) widgetView(widgetId).findViewById(R.id.value_chronometer)).getText().toString();
        // Accepts "01:00" or "00:50" to "00:59", the first seconds of a one-minute countdown.
        assertTrue(running, running.matches("01:00|00:5\\d"));

        widgetView(widgetId).findViewById(R.id.root_view).performClick();
        // Phase 3 is the pause; the time stands as text again.
        waitFor(() -> phase(id) == 3);
        waitFor(() -> widgetView(widgetId).findViewById(R.id.value_text_field).getVisibility() == View.VISIBLE);
    }

    /** A count-up running for a second shows on the widget counting up from its start (no minus sign). */
    @Test
    public void runningCountupOnTheWidgetCountsUp() throws Exception {
        // A count-up is added and started in the app before the widget exists, and one second
        // passes.
        tap(add(COUNTUP));
        passSecond();
        int widgetId = shadowOf(manager).createWidget(AppWidget_u7lv.class, R.layout.w_single_widget_init);
        // Source type 2 selects the count-up row in the settings list.
        addConfiguredWidget(widgetId, 2);
        waitFor(() -> widgetView(widgetId).findViewById(R.id.value_chronometer) != null
                && widgetView(widgetId).findViewById(R.id.value_chronometer).getVisibility() == View.VISIBLE);
        String running = ((TextView) widgetView(widgetId).findViewById(R.id.value_chronometer)).getText().toString();
        // The count-up must be past "00:00", for example "00:01", with no minus sign.
        assertTrue(running, running.matches("00:\\d\\d") && !running.equals("00:00"));
    }

    /** Started from the app, not the widget, the countdown still redraws every widget showing it. */
    @Test
    public void widgetFollowsTheInstrumentStartedInTheApp() throws Exception {
        int widgetId = shadowOf(manager).createWidget(AppWidget_u7lv.class, R.layout.w_single_widget_init);
        RecordId id = configuredWidget(widgetId);
        TimerController countdown = stored(id);
        // Starts the record read from the store, then dispatches it back so the store updates the
        // widgets that show it.
        countdown.start(null);
        app.getDesktopManager().get().dispatchRecord(countdown);
        waitFor(() -> widgetView(widgetId).findViewById(R.id.value_chronometer).getVisibility() == View.VISIBLE);
    }

    /**
     * The widget's settings button opens the settings screen for this widget with its instrument
     * checked; another pick rebinds the widget.
     */
    @Test
    public void settingsButtonShowsTheChosenInstrumentAndRebindsTheWidget() throws Exception {
        int widgetId = shadowOf(manager).createWidget(AppWidget_u7lv.class, R.layout.w_single_widget_init);
        RecordId first = configuredWidget(widgetId);
        // Cleared so the next started activity can only come from the settings button.
        shadowOf(app).clearNextStartedActivities();
        widgetView(widgetId).findViewById(R.id.config_button).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(AWSingleActivity.class.getName(), settings.getComponent().getClassName());

        AWSingleActivity activity = Robolectric.buildActivity(AWSingleActivity.class, settings).setup().get();
        waitFor(() -> !activity.items.isEmpty());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        // Ends as the last instrument row that is not checked; -1 if there is none.
        int other = -1;
        for (int row = 0; row < activity.items.size(); row++) {
            Object item = activity.items.get(row);
            View check = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.checked_view);
            if (!(item instanceof InstrumentItem)) {
                // A board row shows no check mark.
                assertEquals(View.INVISIBLE, check.getVisibility());
                continue;
            }
            // Only the instrument the widget was configured with may show the check mark.
            boolean chosen = first.equals(((InstrumentItem) item).getKey());
            assertEquals(chosen ? View.VISIBLE : View.INVISIBLE, check.getVisibility());
            if (!chosen) {
                other = row;
            }
        }
        RecordId second = ((InstrumentItem) activity.items.get(other)).getKey();
        list.findViewHolderForAdapterPosition(other).itemView.performClick();
        // The rebind is stored as soon as the row is clicked, with no wait.
        assertEquals(second, app.getWidgets().load(widgetId).root);
        String name = stored(second).getName();
        // The widget then redraws with the second instrument's name.
        waitFor(() -> name.equals(((TextView) widgetView(widgetId).findViewById(R.id.name_field)).getText().toString()));
    }

    /**
     * Restored from a backup, a new widget takes over the old one's instrument; the host then
     * deletes the old widget, whose setting goes while the new one's stays.
     */
    @Test
    public void restoredWidgetTakesOverTheInstrumentAndTheOldOneIsDeleted() throws Exception {
        int oldId = shadowOf(manager).createWidget(AppWidget_u7lv.class, R.layout.w_single_widget_init);
        RecordId id = configuredWidget(oldId);
        int newId = shadowOf(manager).createWidget(AppWidget_u7lv.class, R.layout.w_single_widget_init);
        ComponentName provider = new ComponentName(app, AppWidget_u7lv.class);

        // The restore broadcast maps each old id to the new id at the same index.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_RESTORED).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OLD_IDS, new int[] {oldId})
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {newId}));
        waitFor(() -> widgetView(newId).findViewById(R.id.name_field) != null);
        assertEquals(id, app.getWidgets().load(newId).root);

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, oldId));
        // Deleting the old widget removes its setting while the new widget's setting stays.
        waitFor(() -> app.getWidgets().load(oldId) == null);
        assertEquals(id, app.getWidgets().load(newId).root);
    }

    /** The labels of the widget's action buttons, in order (the first and last children are paddings). */
    private java.util.List<String> actionLabels(int widgetId) {
        android.view.ViewGroup actions = widgetView(widgetId).findViewById(R.id.actions_view);
        java.util.List<String> labels = new java.util.ArrayList<>();
        // Starts at 1 and stops one before the end to skip the two padding children.
        for (int i = 1; i < actions.getChildCount() - 1; i++) {
            labels.add(((TextView) actions.getChildAt(i).findViewById(R.id.text_field)).getText().toString());
        }
        return labels;
    }

    /**
     * The menu offers the actions of the countdown's phase: pause, reset and back while it runs;
     * back returns to the instrument without acting on it.
     */
    @Test
    public void menuOffersThePhasesActionsAndBackReturns() throws Exception {
        int widgetId = shadowOf(manager).createWidget(AppWidget_u7lv.class, R.layout.w_single_widget_init);
        RecordId id = configuredWidget(widgetId);
        widgetView(widgetId).findViewById(R.id.root_view).performClick();
        waitFor(() -> phase(id) == 2);
        // The store's redraw for the start lands first (it would replace the menu).
        waitFor(() -> widgetView(widgetId).findViewById(R.id.value_chronometer).getVisibility() == View.VISIBLE);

        widgetView(widgetId).findViewById(R.id.menu_button).performClick();
        waitFor(() -> widgetView(widgetId).findViewById(R.id.actions_view) != null);
        // While running, the menu lists exactly three actions, in this order.
        assertEquals(java.util.Arrays.asList(app.getString(R.string.nm4h), app.getString(R.string.nvz9),
                app.getString(R.string.aql9)), actionLabels(widgetId));

        android.view.ViewGroup actions = widgetView(widgetId).findViewById(R.id.actions_view);
        // Child 3 is the third action, back, since child 0 is padding.
        actions.getChildAt(3).performClick();
        waitFor(() -> widgetView(widgetId).findViewById(R.id.name_field) != null);
        // Back leaves the countdown in phase 2, still running.
        assertEquals(2, phase(id));
    }

    /**
     * Resized, the widget draws its texts to the new size: in portrait the value at 0.18 sp and
     * the name at 0.10 sp per dp of the smaller of its least width and most height.
     */
    @Test
    public void resizedWidgetScalesItsTexts() throws Exception {
        int widgetId = shadowOf(manager).createWidget(AppWidget_u7lv.class, R.layout.w_single_widget_init);
        configuredWidget(widgetId);
        android.os.Bundle options = new android.os.Bundle();
        // The smaller of the least width (300 dp) and the most height (200 dp) is 200 dp, so the
        // value gets 0.18 × 200 = 36 sp and the name 0.10 × 200 = 20 sp.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 400);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 100);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .setComponent(new ComponentName(app, AppWidget_u7lv.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
        // getTextSize reports pixels, so the sp values are multiplied by scaledDensity.
        float density = app.getResources().getDisplayMetrics().scaledDensity;
        // The wait compares floats exactly, while the name check below allows 0.01 px.
        waitFor(() -> ((TextView) widgetView(widgetId).findViewById(R.id.value_text_field)).getTextSize() == 36 * density);
        assertEquals(20 * density, ((TextView) widgetView(widgetId).findViewById(R.id.name_field)).getTextSize(), 0.01);
    }
}
